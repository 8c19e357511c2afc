/*
 * Declares the dependency-injection graph. The root component is built once through its Builder
 * with the Application and then injects BooParentApplication. Each activity, service and fragment
 * listed below has its own AndroidInjector subcomponent type, and each Builder extends
 * AndroidInjector.Builder, whose create(instance) seeds the instance and then builds. Screens such
 * as PDFBillingActivity and SubscriptionActivity call AndroidInjection.inject(this) before
 * super.onCreate, which goes through these factories to fill their @Inject fields.
 */
package unnamed;

import android.app.Application;

import com.dalrelio.booparent.BooParentApplication;
import com.dalrelio.booparent.fcm.BooFirebaseMessagingService;
import com.dalrelio.booparent.ui.screen.alert.AlertActivity;
import com.dalrelio.booparent.ui.screen.code.CodeActivity;
import com.dalrelio.booparent.ui.screen.daynote.DayNoteActivity;
import com.dalrelio.booparent.ui.screen.home.HomeActivity;
import com.dalrelio.booparent.ui.screen.home.billing.PDFBillingActivity;
import com.dalrelio.booparent.ui.screen.home.childs.timeline.TimelineFragment;
import com.dalrelio.booparent.ui.screen.home.messageexchange.MessageExchangeActivity;
import com.dalrelio.booparent.ui.screen.home.nannysearch.NounouMessageFragment;
import com.dalrelio.booparent.ui.screen.informations.InformationActivity;
import com.dalrelio.booparent.ui.screen.login.LoginActivity;
import com.dalrelio.booparent.ui.screen.menuManagement.MenuManagementActivity;
import com.dalrelio.booparent.ui.screen.profil.ProfilActivity;
import com.dalrelio.booparent.ui.screen.register.RegisterActivity;
import com.dalrelio.booparent.ui.screen.starting.StartingActivity;
import com.dalrelio.booparent.ui.screen.subscription.SubscriptionActivity;
import com.dalrelio.booparent.ui.screen.wizard.WizardActivity;

import dagger.android.AndroidInjector;

/**
 * The application component that DaggerAppComponent implements. The binding interfaces below are
 * its subcomponents: one per activity, service or fragment that a dispatcher map can inject, each
 * with the builder that serves as the AndroidInjector.Factory for that class.
 */
public interface AppComponent {
  void inject(BooParentApplication booParentApplication);

  /**
   * Used once: application(...) hands over the Application instance, and build() then returns the
   * component.
   */
  interface Builder {
    /**
     * Returns the same Builder so the calls can be chained, as in application(app).build().
     */
    Builder application(Application application);

    /**
     * Returns the component whose inject(...) is then called with the application.
     */
    AppComponent build();
  }
}

/**
 * The activity subcomponents start here; each one is picked by the activity's class when that
 * activity calls AndroidInjection.inject(this).
 */
interface StartingActivityBinding extends AndroidInjector<StartingActivity> {
  /**
   * The Builder is the factory: AndroidInjector.Builder.create(instance) calls
   * seedInstance(instance) and then build(), and the resulting injector's inject fills the
   * instance's fields. Every binding below repeats this pattern.
   */
  abstract class Builder extends AndroidInjector.Builder<StartingActivity> {
  }
}

interface AlertActivityBinding extends AndroidInjector<AlertActivity> {
  abstract class Builder extends AndroidInjector.Builder<AlertActivity> {
  }
}

interface DayNoteActivityBinding extends AndroidInjector<DayNoteActivity> {
  abstract class Builder extends AndroidInjector.Builder<DayNoteActivity> {
  }
}

interface HomeActivityBinding extends AndroidInjector<HomeActivity> {
  abstract class Builder extends AndroidInjector.Builder<HomeActivity> {
  }
}

interface InformationActivityBinding extends AndroidInjector<InformationActivity> {
  abstract class Builder extends AndroidInjector.Builder<InformationActivity> {
  }
}

interface WizardActivityBinding extends AndroidInjector<WizardActivity> {
  abstract class Builder extends AndroidInjector.Builder<WizardActivity> {
  }
}

interface MenuManagementActivityBinding extends AndroidInjector<MenuManagementActivity> {
  abstract class Builder extends AndroidInjector.Builder<MenuManagementActivity> {
  }
}

/**
 * PDFBillingActivity gets viewModelFactory and dispatchingAndroidInjector from this graph, and it
 * injects before super.onCreate so both are set before the ViewModel lookup.
 */
interface PDFBillingActivityBinding extends AndroidInjector<PDFBillingActivity> {
  abstract class Builder extends AndroidInjector.Builder<PDFBillingActivity> {
  }
}

interface ProfilActivityBinding extends AndroidInjector<ProfilActivity> {
  abstract class Builder extends AndroidInjector.Builder<ProfilActivity> {
  }
}

interface RegisterActivityBinding extends AndroidInjector<RegisterActivity> {
  abstract class Builder extends AndroidInjector.Builder<RegisterActivity> {
  }
}

interface MessageExchangeActivityBinding extends AndroidInjector<MessageExchangeActivity> {
  abstract class Builder extends AndroidInjector.Builder<MessageExchangeActivity> {
  }
}

interface LoginActivityBinding extends AndroidInjector<LoginActivity> {
  abstract class Builder extends AndroidInjector.Builder<LoginActivity> {
  }
}

interface CodeActivityBinding extends AndroidInjector<CodeActivity> {
  abstract class Builder extends AndroidInjector.Builder<CodeActivity> {
  }
}

/**
 * SubscriptionActivity reads the viewModelFactory from this graph in onCreate right after
 * injection; because the field is lateinit, reading it before injection throws.
 */
interface SubscriptionActivityBinding extends AndroidInjector<SubscriptionActivity> {
  abstract class Builder extends AndroidInjector.Builder<SubscriptionActivity> {
  }
}

/**
 * FirebaseMessagingService is a Service, so this injector belongs with the service dispatcher, not
 * with the activity one.
 */
interface BooFirebaseMessagingServiceBinding extends AndroidInjector<BooFirebaseMessagingService> {
  abstract class Builder extends AndroidInjector.Builder<BooFirebaseMessagingService> {
  }
}

/**
 * The fragment subcomponents start here; a DispatchingAndroidInjector<Fragment>, like the one
 * PDFBillingActivity receives, picks among such factories by the fragment's class.
 */
interface TimelineFragmentBinding extends AndroidInjector<TimelineFragment> {
  abstract class Builder extends AndroidInjector.Builder<TimelineFragment> {
  }
}

interface ChildFragmentBinding extends AndroidInjector<ChildFragment> {
  abstract class Builder extends AndroidInjector.Builder<ChildFragment> {
  }
}

interface SettingsFragmentBinding extends AndroidInjector<SettingsFragment> {
  abstract class Builder extends AndroidInjector.Builder<SettingsFragment> {
  }
}

interface BillingFragmentBinding extends AndroidInjector<BillingFragment> {
  abstract class Builder extends AndroidInjector.Builder<BillingFragment> {
  }
}

interface BillingDataFragmentBinding extends AndroidInjector<BillingDataFragment> {
  abstract class Builder extends AndroidInjector.Builder<BillingDataFragment> {
  }
}

interface NannySearchFragmentBinding extends AndroidInjector<NannySearchFragment> {
  abstract class Builder extends AndroidInjector.Builder<NannySearchFragment> {
  }
}

interface NounouMessageFragmentBinding extends AndroidInjector<NounouMessageFragment> {
  abstract class Builder extends AndroidInjector.Builder<NounouMessageFragment> {
  }
}

interface UpdateUserSheetBinding extends AndroidInjector<UpdateUserSheet> {
  abstract class Builder extends AndroidInjector.Builder<UpdateUserSheet> {
  }
}

interface ChangePasswordFragmentBinding extends AndroidInjector<ChangePasswordFragment> {
  abstract class Builder extends AndroidInjector.Builder<ChangePasswordFragment> {
  }
}

interface UpdateParentFragmentBinding extends AndroidInjector<UpdateParentFragment> {
  abstract class Builder extends AndroidInjector.Builder<UpdateParentFragment> {
  }
}

interface ChildrenFragmentBinding extends AndroidInjector<ChildrenFragment> {
  abstract class Builder extends AndroidInjector.Builder<ChildrenFragment> {
  }
}

interface UserDataFragmentBinding extends AndroidInjector<UserDataFragment> {
  abstract class Builder extends AndroidInjector.Builder<UserDataFragment> {
  }
}

interface SettingsTermsFragmentBinding extends AndroidInjector<SettingsTermsFragment> {
  abstract class Builder extends AndroidInjector.Builder<SettingsTermsFragment> {
  }
}

interface SubscriptionFragmentBinding extends AndroidInjector<SubscriptionFragment> {
  abstract class Builder extends AndroidInjector.Builder<SubscriptionFragment> {
  }
}

interface NannyHolidaysFragmentBinding extends AndroidInjector<NannyHolidaysFragment> {
  abstract class Builder extends AndroidInjector.Builder<NannyHolidaysFragment> {
  }
}

interface SicknessBottomSheetFragmentBinding extends AndroidInjector<SicknessBottomSheetFragment> {
  abstract class Builder extends AndroidInjector.Builder<SicknessBottomSheetFragment> {
  }
}

interface WeeklyScheduleFragmentBinding extends AndroidInjector<WeeklyScheduleFragment> {
  abstract class Builder extends AndroidInjector.Builder<WeeklyScheduleFragment> {
  }
}

interface AddAllergieSheetBinding extends AndroidInjector<AddAllergieSheet> {
  abstract class Builder extends AndroidInjector.Builder<AddAllergieSheet> {
  }
}

interface ChildHealthFragmentBinding extends AndroidInjector<ChildHealthFragment> {
  abstract class Builder extends AndroidInjector.Builder<ChildHealthFragment> {
  }
}

/**
 * A new activity, service or fragment gets an interface and a nested Builder of this same shape,
 * typed with its own class.
 */
interface ForgottenPasswordFragmentBinding extends AndroidInjector<ForgottenPasswordFragment> {
  abstract class Builder extends AndroidInjector.Builder<ForgottenPasswordFragment> {
  }
}
