/*
 * Static setters hand dependencies to app screens, the application and the messaging service by
 * writing straight into their fields. Each setter only assigns and checks nothing, so a null
 * argument is stored as null and a second call replaces the first value. Because the setters live
 * in package unnamed, every target field in a com.dalrelio.booparent class must be public. The
 * classes are final and keep no state, so the calls can come in any order. Renaming a target field
 * means renaming it here too.
 */
package unnamed;

import android.app.Activity;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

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
import com.dalrelio.booparent.ui.screen.login.LoginActivity;
import com.dalrelio.booparent.ui.screen.menuManagement.MenuManagementActivity;
import com.dalrelio.booparent.ui.screen.profil.ProfilActivity;
import com.dalrelio.booparent.ui.screen.register.RegisterActivity;
import com.dalrelio.booparent.ui.screen.starting.StartingActivity;
import com.dalrelio.booparent.ui.screen.subscription.SubscriptionActivity;
import com.dalrelio.booparent.ui.screen.wizard.WizardActivity;

import dagger.android.DispatchingAndroidInjector;

// Members injectors: each static method sets one injected field of the instance it is given.

final class BooParentApplicationInjector {
  /**
   * The application keeps its Activity and Service dispatchers in two separate fields, so each
   * type parameter gets its own setter.
   */
  public static void injectActivityInjector(BooParentApplication instance, DispatchingAndroidInjector<Activity> activityDispatchingAndroidInjector) {
    instance.activityDispatchingAndroidInjector = activityDispatchingAndroidInjector;
  }

  /**
   * The setter name and the field name differ here: injectServiceInjector writes
   * dispatchingServiceInjector.
   */
  public static void injectServiceInjector(BooParentApplication instance, DispatchingAndroidInjector<Service> dispatchingServiceInjector) {
    instance.dispatchingServiceInjector = dispatchingServiceInjector;
  }
}

/**
 * StartingActivity gets a view model factory and the PreferenceHelper, which lands in a field
 * named sharedPreferencesManager.
 */
final class StartingActivityInjector {
  public static void injectViewModelFactory(StartingActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPreferenceHelper(StartingActivity instance, PreferenceHelper sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }
}

/**
 * AlertActivity, like DayNoteActivity below, needs only the view model factory, so its single
 * setter is just called inject.
 */
final class AlertActivityInjector {
  public static void inject(AlertActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/**
 * Same shape as AlertActivityInjector: the ViewModelProvider.Factory is the one dependency
 * DayNoteActivity receives.
 */
final class DayNoteActivityInjector {
  public static void inject(DayNoteActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/**
 * HomeActivity takes three dependencies, a Fragment dispatcher, the PreferenceHelper and a view
 * model factory, each written by its own setter.
 */
final class HomeActivityInjector {
  /**
   * The dispatcher is typed for androidx Fragment, so HomeActivity's field must be declared with a
   * type that accepts DispatchingAndroidInjector<Fragment>.
   */
  public static void injectFragmentInjector(HomeActivity instance, DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectPreferenceHelper(HomeActivity instance, PreferenceHelper sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }

  public static void injectViewModelFactory(HomeActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/**
 * WizardActivity is the only activity here that receives the PreferenceHelper and no view model
 * factory.
 */
final class WizardActivityInjector {
  public static void inject(WizardActivity instance, PreferenceHelper sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }
}

/**
 * MenuManagementActivity receives only the ViewModelProvider.Factory.
 */
final class MenuManagementActivityInjector {
  public static void inject(MenuManagementActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/**
 * PDFBillingActivity pairs a Fragment dispatcher with a view model factory, the same pair
 * ProfilActivity gets below.
 */
final class PDFBillingActivityInjector {
  public static void injectFragmentInjector(PDFBillingActivity instance, DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectViewModelFactory(PDFBillingActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/**
 * Same two setters as PDFBillingActivityInjector, writing into ProfilActivity fields of the same
 * names.
 */
final class ProfilActivityInjector {
  public static void injectFragmentInjector(ProfilActivity instance, DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectViewModelFactory(ProfilActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/**
 * RegisterActivity, like CodeActivity, takes a view model factory plus the PreferenceHelper stored
 * as sharedPreferencesManager.
 */
final class RegisterActivityInjector {
  public static void injectViewModelFactory(RegisterActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPreferenceHelper(RegisterActivity instance, PreferenceHelper sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }
}

/**
 * MessageExchangeActivity is set up like RegisterActivity, but its PreferenceHelper field has a
 * different name.
 */
final class MessageExchangeActivityInjector {
  public static void injectViewModelFactory(MessageExchangeActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The target is instance.helper, not sharedPreferencesManager as in the other activities, so a
   * rename across activities has to treat this field on its own.
   */
  public static void injectPreferenceHelper(MessageExchangeActivity instance, PreferenceHelper helper) {
    instance.helper = helper;
  }
}

/**
 * LoginActivity needs all three: a Fragment dispatcher, a view model factory and the
 * PreferenceHelper.
 */
final class LoginActivityInjector {
  /**
   * The Fragment dispatcher goes to a field called dispatchingInjector, not
   * dispatchingAndroidInjector as in HomeActivity, PDFBillingActivity and ProfilActivity.
   */
  public static void injectFragmentInjector(LoginActivity instance, DispatchingAndroidInjector<Fragment> dispatchingInjector) {
    instance.dispatchingInjector = dispatchingInjector;
  }

  public static void injectViewModelFactory(LoginActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPreferenceHelper(LoginActivity instance, PreferenceHelper sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }
}

/**
 * CodeActivity receives the same two dependencies as RegisterActivity, under the same field names.
 */
final class CodeActivityInjector {
  public static void injectViewModelFactory(CodeActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPreferenceHelper(CodeActivity instance, PreferenceHelper sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }
}

/**
 * SubscriptionActivity receives only the view model factory, and SubscriptionFragment further down
 * is set up through its own injector.
 */
final class SubscriptionActivityInjector {
  public static void inject(SubscriptionActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/**
 * The messaging service gets no view model factory. It receives a DeviceTimeUtil, the
 * PreferenceHelper and a UserRepository, each through its own setter.
 */
final class BooFirebaseMessagingServiceInjector {
  public static void injectDeviceTimeUtil(BooFirebaseMessagingService instance, DeviceTimeUtil deviceTimeUtil) {
    instance.deviceTimeUtil = deviceTimeUtil;
  }

  public static void injectPreferenceHelper(BooFirebaseMessagingService instance, PreferenceHelper sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }

  public static void injectUserRepository(BooFirebaseMessagingService instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}

/**
 * TimelineFragment's setter takes a MapViewModelFactory rather than a plain
 * ViewModelProvider.Factory, so its field must accept MapViewModelFactory.
 */
final class TimelineFragmentInjector {
  public static void inject(TimelineFragment instance, MapViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/**
 * ChildFragment is in package unnamed, so a package-private field is enough here. Its setter also
 * requires a MapViewModelFactory, and a plain ViewModelProvider.Factory would not compile.
 */
final class ChildFragmentInjector {
  public static void inject(ChildFragment instance, MapViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/**
 * SettingsFragment takes the general ViewModelProvider.Factory, so any factory implementation can
 * be passed.
 */
final class SettingsFragmentInjector {
  public static void inject(SettingsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/**
 * BillingFragment and BillingDataFragment both take a MapViewModelFactory.
 */
final class BillingFragmentInjector {
  public static void inject(BillingFragment instance, MapViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/**
 * Same parameter type as BillingFragmentInjector, so both billing fragments can be given one
 * factory instance.
 */
final class BillingDataFragmentInjector {
  public static void inject(BillingDataFragment instance, MapViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/**
 * NannySearchFragment and NounouMessageFragment take the general ViewModelProvider.Factory.
 */
final class NannySearchFragmentInjector {
  public static void inject(NannySearchFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/**
 * NounouMessageFragment is imported from the nannysearch package, so its viewModelFactory field
 * must be public for this assignment.
 */
final class NounouMessageFragmentInjector {
  public static void inject(NounouMessageFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/**
 * UpdateUserSheet, like every target that follows up to WeeklyScheduleFragment, takes the general
 * factory type.
 */
final class UpdateUserSheetInjector {
  public static void inject(UpdateUserSheet instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/**
 * ChangePasswordFragment receives only the general view model factory.
 */
final class ChangePasswordFragmentInjector {
  public static void inject(ChangePasswordFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

final class UpdateParentFragmentInjector {
  public static void inject(UpdateParentFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/**
 * ChildrenFragment takes the general factory, unlike ChildFragment above, which needs a
 * MapViewModelFactory.
 */
final class ChildrenFragmentInjector {
  public static void inject(ChildrenFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

final class UserDataFragmentInjector {
  public static void inject(UserDataFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

final class SettingsTermsFragmentInjector {
  public static void inject(SettingsTermsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/**
 * SubscriptionFragment and SubscriptionActivity each have their own setter, though both take the
 * same factory type.
 */
final class SubscriptionFragmentInjector {
  public static void inject(SubscriptionFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

final class NannyHolidaysFragmentInjector {
  public static void inject(NannyHolidaysFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/**
 * SicknessBottomSheetFragment takes the general ViewModelProvider.Factory.
 */
final class SicknessBottomSheetFragmentInjector {
  public static void inject(SicknessBottomSheetFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/**
 * WeeklyScheduleFragment goes back to MapViewModelFactory, as does ChildHealthFragment below.
 */
final class WeeklyScheduleFragmentInjector {
  public static void inject(WeeklyScheduleFragment instance, MapViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/**
 * AddAllergieSheet takes the general ViewModelProvider.Factory.
 */
final class AddAllergieSheetInjector {
  public static void inject(AddAllergieSheet instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/**
 * ChildHealthFragment's field is set from a MapViewModelFactory, like those of TimelineFragment
 * and ChildFragment.
 */
final class ChildHealthFragmentInjector {
  public static void inject(ChildHealthFragment instance, MapViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/**
 * ForgottenPasswordFragment takes the general factory, and as with every setter here, nothing is
 * checked before the assignment.
 */
final class ForgottenPasswordFragmentInjector {
  public static void inject(ForgottenPasswordFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
