/*
 * Builds the app's object graph and injects Android classes from it. AppComponentBuilder collects
 * an Application and a network module. initialize then creates shared singletons (header
 * interceptor, APIs, repositories, preferences, a time utility, a child DAO) and one
 * MapViewModelFactory backed by a class-keyed map of ViewModel providers.
 * inject(BooParentApplication) hands the application two dispatchers, one keyed by activity class
 * and one by service class. Each dispatch gets a fresh builder, seeds it with the instance and
 * builds a subcomponent that copies the shared singletons into it; HomeActivity, ProfilActivity,
 * LoginActivity and PDFBillingActivity repeat this one level down for fragments.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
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
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * The component behind AppComponent. Every provider field is assigned once, in initialize, during
 * construction, so it is set before any injection can run. The nested builders and subcomponents
 * are inner classes and read these fields through the enclosing instance. The raw (Provider) casts
 * in the maps are what the rawtypes and unchecked suppression covers.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  // Each activity builder provider returns a new builder on every get() instead of a cached one. A
  // builder keeps the instance it was seeded with, so two injections must never share one.
  public Provider<StartingActivityBinding.Builder> startingActivityBuilderProvider;

  public Provider<AlertActivityBinding.Builder> alertActivityBuilderProvider;

  public Provider<DayNoteActivityBinding.Builder> dayNoteActivityBuilderProvider;

  public Provider<HomeActivityBinding.Builder> homeActivityBuilderProvider;

  public Provider<InformationActivityBinding.Builder> informationActivityBuilderProvider;

  public Provider<WizardActivityBinding.Builder> wizardActivityBuilderProvider;

  public Provider<MenuManagementActivityBinding.Builder> menuManagementActivityBuilderProvider;

  public Provider<PDFBillingActivityBinding.Builder> pdfBillingActivityBuilderProvider;

  public Provider<ProfilActivityBinding.Builder> profilActivityBuilderProvider;

  public Provider<RegisterActivityBinding.Builder> registerActivityBuilderProvider;

  public Provider<MessageExchangeActivityBinding.Builder> messageExchangeActivityBuilderProvider;

  public Provider<LoginActivityBinding.Builder> loginActivityBuilderProvider;

  public Provider<CodeActivityBinding.Builder> codeActivityBuilderProvider;

  public Provider<SubscriptionActivityBinding.Builder>
      subscriptionActivityBuilderProvider;

  // The only service-level builder provider; like the activity ones it yields a new builder per
  // get().
  public Provider<BooFirebaseMessagingServiceBinding.Builder>
      booFirebaseMessagingServiceBuilderProvider;

  // Wrapped in DoubleCheck, so the first get() creates the interceptor and every later call
  // returns that same object. The parent API, menu API, web service and user repository are all
  // built around this one interceptor.
  public Provider<HeaderInterceptor> headerInterceptorProvider;

  // A single cached API object built from the shared interceptor; the alert repository is layered
  // on top of it.
  public Provider<ParentApi> parentApiProvider;

  // Cached singleton shared by the alert list ViewModel and the exchange ViewModel.
  public Provider<AlertRepository> alertRepositoryProvider;

  // Holds the Application given to the builder. It returns one fixed object, so no DoubleCheck
  // wrapper is needed.
  public Provider<Application> applicationProvider;

  // Derived once from applicationProvider through the network module and cached, so the
  // preferences and time utility see the same Context.
  public Provider<Context> contextProvider;

  // One cached PreferenceHelper, handed to several activities, the messaging service and most
  // ViewModel factories.
  public Provider<PreferenceHelper> preferenceHelperProvider;

  // Built from the context and the preference helper, so both of those providers have to be
  // assigned first in initialize.
  public Provider<DeviceTimeUtil> deviceTimeUtilProvider;

  // Stored as a plain factory, not wrapped in DoubleCheck, so the factory alone decides whether
  // each get() yields a new AlertListViewModel. The other ViewModel factory fields below are held
  // the same way.
  public AlertListViewModelFactory alertListViewModelFactory;

  public Provider<MenuApi> menuApiProvider;

  public Provider<MenuRepository> menuRepositoryProvider;

  public MenuManagementViewModelFactory menuManagementViewModelFactory;

  // Cached DAO built from the application and the time utility. The user repository and several
  // ViewModels share this one instance.
  public Provider<ChildDao> childDaoProvider;

  public Provider<ParentWebService> parentWebServiceProvider;

  // Cached repository combining the web service, the child DAO and the interceptor; also injected
  // directly into the messaging service.
  public Provider<UserRepository> userRepositoryProvider;

  // Wrapped in DoubleCheck, so this component hands out one NannySearchViewModel for its whole
  // life instead of one per screen. ChildBillingViewModel and ChildInfoViewModel are held the same
  // way.
  public Provider<NannySearchViewModel> nannySearchViewModelProvider;

  public ChildViewModelFactory childViewModelFactory;

  public Provider<ChildBillingViewModel> childBillingViewModelProvider;

  public Provider<ChildInfoViewModel> childInfoViewModelProvider;

  public ParentRegistrationViewModelFactory parentRegistrationViewModelFactory;

  public ExchangeViewModelFactory exchangeViewModelFactory;

  public AccountViewModelFactory accountViewModelFactory;

  public RegistrationViewModelFactory registrationViewModelFactory;

  public SubscriptionPurchaseViewModelFactory subscriptionPurchaseViewModelFactory;

  // Maps each ViewModel class to the provider that makes it. It is filled with thirteen entries in
  // initialize and read only by the factory built from it.
  public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelCreators;

  // The single MapViewModelFactory passed to every activity and fragment that takes a view model
  // factory. DoubleCheck makes each get() return the same instance.
  public Provider<MapViewModelFactory> viewModelFactoryProvider;

  // AppComponentBuilder.build calls this only after setting a default network module and checking
  // that the application is present, so initialize can read both without null checks.
  public DaggerAppComponent(AppComponentBuilder builder) {
    initialize(builder);
  }

  // Callers set the application on the returned builder and then call build. Omitting application
  // makes build throw IllegalStateException.
  public static AppComponent.Builder builder() {
    return new AppComponentBuilder();
  }

  @Override
  public void inject(BooParentApplication booParentApplication) {
    injectBooParentApplication(booParentApplication);
  }

  // Each call builds a new map and a new dispatcher; the map's providers are the same fields, so
  // only the wrappers differ between calls.
  public final DispatchingAndroidInjector<Activity> getActivityInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getActivityInjectorMap());
  }

  // Same as the activity injector, but over the one-entry service map.
  public final DispatchingAndroidInjector<Service> getServiceInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getServiceInjectorMap());
  }

  public final Map<Class<? extends Activity>,
      Provider<AndroidInjector.Factory<? extends Activity>>> getActivityInjectorMap() {
    // Fourteen puts match the size hint of 14. Each activity class is paired with the provider
    // whose builder is seeded with that same class, so a mismatched pair would pass the wrong
    // instance type at dispatch. Guava's builder rejects a repeated key when build() runs, and an
    // activity class absent here finds no factory when dispatched.
    return ImmutableMap
        .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>builderWithExpectedSize(14)
        .put(StartingActivity.class, (Provider) startingActivityBuilderProvider)
        .put(AlertActivity.class, (Provider) alertActivityBuilderProvider)
        .put(DayNoteActivity.class, (Provider) dayNoteActivityBuilderProvider)
        .put(HomeActivity.class, (Provider) homeActivityBuilderProvider)
        .put(InformationActivity.class, (Provider) informationActivityBuilderProvider)
        .put(WizardActivity.class, (Provider) wizardActivityBuilderProvider)
        .put(MenuManagementActivity.class, (Provider) menuManagementActivityBuilderProvider)
        .put(PDFBillingActivity.class, (Provider) pdfBillingActivityBuilderProvider)
        .put(ProfilActivity.class, (Provider) profilActivityBuilderProvider)
        .put(RegisterActivity.class, (Provider) registerActivityBuilderProvider)
        .put(MessageExchangeActivity.class, (Provider) messageExchangeActivityBuilderProvider)
        .put(LoginActivity.class, (Provider) loginActivityBuilderProvider)
        .put(CodeActivity.class, (Provider) codeActivityBuilderProvider)
        .put(SubscriptionActivity.class, (Provider) subscriptionActivityBuilderProvider)
        .build();
  }

  public final Map<Class<? extends Service>,
      Provider<AndroidInjector.Factory<? extends Service>>> getServiceInjectorMap() {
    // BooFirebaseMessagingService is the only entry, so it is the only service the service
    // dispatcher can inject.
    return ImmutableMap
        .<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>of(BooFirebaseMessagingService.class, (Provider) booFirebaseMessagingServiceBuilderProvider);
  }

  @SuppressWarnings("unchecked")
  public final void initialize(final AppComponentBuilder builder) {
    // The anonymous Provider classes capture this component, so the builders they return, and the
    // subcomponents those builders build, can read its fields.
    this.startingActivityBuilderProvider = new Provider<StartingActivityBinding.Builder>() {
      @Override
      public StartingActivityBinding.Builder get() {
        return new StartingActivityBuilder();
      }
    };
    this.alertActivityBuilderProvider = new Provider<AlertActivityBinding.Builder>() {
      @Override
      public AlertActivityBinding.Builder get() {
        return new AlertActivityBuilder();
      }
    };
    this.dayNoteActivityBuilderProvider = new Provider<DayNoteActivityBinding.Builder>() {
      @Override
      public DayNoteActivityBinding.Builder get() {
        return new DayNoteActivityBuilder();
      }
    };
    this.homeActivityBuilderProvider = new Provider<HomeActivityBinding.Builder>() {
      @Override
      public HomeActivityBinding.Builder get() {
        return new HomeActivityBuilder();
      }
    };
    this.informationActivityBuilderProvider = new Provider<InformationActivityBinding.Builder>() {
      @Override
      public InformationActivityBinding.Builder get() {
        return new InformationActivityBuilder();
      }
    };
    this.wizardActivityBuilderProvider = new Provider<WizardActivityBinding.Builder>() {
      @Override
      public WizardActivityBinding.Builder get() {
        return new WizardActivityBuilder();
      }
    };
    this.menuManagementActivityBuilderProvider = new Provider<MenuManagementActivityBinding.Builder>() {
      @Override
      public MenuManagementActivityBinding.Builder get() {
        return new MenuManagementActivityBuilder();
      }
    };
    this.pdfBillingActivityBuilderProvider = new Provider<PDFBillingActivityBinding.Builder>() {
      @Override
      public PDFBillingActivityBinding.Builder get() {
        return new PDFBillingActivityBuilder();
      }
    };
    this.profilActivityBuilderProvider = new Provider<ProfilActivityBinding.Builder>() {
      @Override
      public ProfilActivityBinding.Builder get() {
        return new ProfilActivityBuilder();
      }
    };
    this.registerActivityBuilderProvider = new Provider<RegisterActivityBinding.Builder>() {
      @Override
      public RegisterActivityBinding.Builder get() {
        return new RegisterActivityBuilder();
      }
    };
    this.messageExchangeActivityBuilderProvider = new Provider<MessageExchangeActivityBinding.Builder>() {
      @Override
      public MessageExchangeActivityBinding.Builder get() {
        return new MessageExchangeActivityBuilder();
      }
    };
    this.loginActivityBuilderProvider = new Provider<LoginActivityBinding.Builder>() {
      @Override
      public LoginActivityBinding.Builder get() {
        return new LoginActivityBuilder();
      }
    };
    this.codeActivityBuilderProvider = new Provider<CodeActivityBinding.Builder>() {
      @Override
      public CodeActivityBinding.Builder get() {
        return new CodeActivityBuilder();
      }
    };
    this.subscriptionActivityBuilderProvider = new Provider<SubscriptionActivityBinding.Builder>() {
      @Override
      public SubscriptionActivityBinding.Builder get() {
        return new SubscriptionActivityBuilder();
      }
    };
    this.booFirebaseMessagingServiceBuilderProvider = new Provider<BooFirebaseMessagingServiceBinding.Builder>() {
      @Override
      public BooFirebaseMessagingServiceBinding.Builder get() {
        return new BooFirebaseMessagingServiceBuilder();
      }
    };
    // networkModuleOf returns the module that build() filled in. That one module instance backs
    // every module-provided binding below.
    this.headerInterceptorProvider = DoubleCheck.provider(HeaderInterceptorFactory.create(AppComponentBuilder.networkModuleOf(builder)));
    this.parentApiProvider = DoubleCheck.provider(ParentApiFactory.create(AppComponentBuilder.networkModuleOf(builder), headerInterceptorProvider));
    this.alertRepositoryProvider = DoubleCheck.provider(AlertRepositoryFactory.create(AppComponentBuilder.networkModuleOf(builder), parentApiProvider));
    // Wraps the already built Application; this has to come before contextProvider and
    // childDaoProvider, which take it as input.
    this.applicationProvider = InstanceFactory.create(AppComponentBuilder.applicationOf(builder));
    // Context, then preferences, then the time utility: each of the next three lines consumes the
    // provider assigned just before it.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(AppComponentBuilder.networkModuleOf(builder), applicationProvider));
    this.preferenceHelperProvider = DoubleCheck.provider(PreferenceHelperFactory.create(AppComponentBuilder.networkModuleOf(builder), contextProvider));
    this.deviceTimeUtilProvider = DoubleCheck.provider(DeviceTimeUtilFactory.create(AppComponentBuilder.networkModuleOf(builder), contextProvider, preferenceHelperProvider));
    // Kept as a bare factory so the same object can serve directly as a value in the ViewModel map
    // below.
    this.alertListViewModelFactory = AlertListViewModelFactory.create(alertRepositoryProvider, deviceTimeUtilProvider);
    this.menuApiProvider = DoubleCheck.provider(MenuApiFactory.create(AppComponentBuilder.networkModuleOf(builder), headerInterceptorProvider));
    this.menuRepositoryProvider = DoubleCheck.provider(MenuRepositoryFactory.create(AppComponentBuilder.networkModuleOf(builder), menuApiProvider));
    this.menuManagementViewModelFactory = MenuManagementViewModelFactory.create(menuRepositoryProvider);
    // Needs both applicationProvider and deviceTimeUtilProvider, so it cannot move above either of
    // them.
    this.childDaoProvider = DoubleCheck.provider(ChildDaoFactory.create(AppComponentBuilder.networkModuleOf(builder), applicationProvider, deviceTimeUtilProvider));
    this.parentWebServiceProvider = DoubleCheck.provider(ParentWebServiceFactory.create(AppComponentBuilder.networkModuleOf(builder), headerInterceptorProvider));
    // Depends on the web service, the child DAO and the interceptor, so those three must be
    // assigned before this line.
    this.userRepositoryProvider = DoubleCheck.provider(UserRepositoryFactory.create(AppComponentBuilder.networkModuleOf(builder), parentWebServiceProvider, childDaoProvider, headerInterceptorProvider));
    // Wrapping this in DoubleCheck turns the NannySearchViewModel into a component-wide singleton
    // rather than one per request.
    this.nannySearchViewModelProvider = DoubleCheck.provider(NannySearchViewModelFactory.create(childDaoProvider, preferenceHelperProvider, deviceTimeUtilProvider, userRepositoryProvider));
    this.childViewModelFactory = ChildViewModelFactory.create(deviceTimeUtilProvider, userRepositoryProvider, childDaoProvider, preferenceHelperProvider);
    this.childBillingViewModelProvider = DoubleCheck.provider(ChildBillingViewModelFactory.create(childDaoProvider, userRepositoryProvider));
    this.childInfoViewModelProvider = DoubleCheck.provider(ChildInfoViewModelFactory.create(userRepositoryProvider));
    this.parentRegistrationViewModelFactory = ParentRegistrationViewModelFactory.create(childDaoProvider, preferenceHelperProvider, userRepositoryProvider);
    this.exchangeViewModelFactory = ExchangeViewModelFactory.create(preferenceHelperProvider, alertRepositoryProvider, userRepositoryProvider);
    this.accountViewModelFactory = AccountViewModelFactory.create(childDaoProvider, preferenceHelperProvider, userRepositoryProvider);
    this.registrationViewModelFactory = RegistrationViewModelFactory.create(preferenceHelperProvider, userRepositoryProvider);
    this.subscriptionPurchaseViewModelFactory = SubscriptionPurchaseViewModelFactory.create(preferenceHelperProvider, userRepositoryProvider);
    // Thirteen puts match the capacity of 13. The keys are ViewModel classes, so a key paired with
    // a provider of another type would hand out the wrong ViewModel for that class.
    // StartingViewModel and DayNoteViewModel need no dependencies, so their factories are created
    // inline.
    this.viewModelCreators = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(13)
        .put(AlertListViewModel.class, (Provider) alertListViewModelFactory)
        .put(StartingViewModel.class, (Provider) StartingViewModelFactory.create())
        .put(DayNoteViewModel.class, (Provider) DayNoteViewModelFactory.create())
        .put(MenuManagementViewModel.class, (Provider) menuManagementViewModelFactory)
        .put(NannySearchViewModel.class, (Provider) nannySearchViewModelProvider)
        .put(ChildViewModel.class, (Provider) childViewModelFactory)
        .put(ChildBillingViewModel.class, (Provider) childBillingViewModelProvider)
        .put(ChildInfoViewModel.class, (Provider) childInfoViewModelProvider)
        .put(ParentRegistrationViewModel.class, (Provider) parentRegistrationViewModelFactory)
        .put(ExchangeViewModel.class, (Provider) exchangeViewModelFactory)
        .put(AccountViewModel.class, (Provider) accountViewModelFactory)
        .put(RegistrationViewModel.class, (Provider) registrationViewModelFactory)
        .put(SubscriptionPurchaseViewModel.class, (Provider) subscriptionPurchaseViewModelFactory)
        .build();
    // Built last because it needs the finished viewModelCreators map.
    this.viewModelFactoryProvider = DoubleCheck.provider(MapViewModelFactoryProvider.create(viewModelCreators));
  }

  // Sets both dispatchers on the given application and returns the same object. Each call builds
  // new dispatchers and maps around the existing provider fields.
  public final BooParentApplication injectBooParentApplication(
      BooParentApplication booParentApplication) {
    BooParentApplicationInjector.injectActivityInjector(booParentApplication, getActivityInjector());
    BooParentApplicationInjector.injectServiceInjector(booParentApplication, getServiceInjector());
    return booParentApplication;
  }

  // Collects the two inputs of the component. The application is required, while the network
  // module is filled with a default in build when absent.
  public static final class AppComponentBuilder implements AppComponent.Builder {
    /**
     * Never assigned by a setter in this builder, so build always falls back to a new
     * NetworkModule.
     */
    public NetworkModule networkModule;

    /**
     * Set only through application or applicationModule, both of which reject null at once.
     */
    public Application application;

    public AppComponentBuilder() {
    }

    /**
     * Delegates to applicationModule, so a null Application is rejected straight away by
     * Preconditions.checkNotNull with a NullPointerException rather than later in build.
     */
    @Override
    public AppComponent.Builder application(Application application) {
      this.applicationModule(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // The module falls back to a default instance; the application has to be supplied.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Calling this twice keeps only the last application.
     */
    public AppComponentBuilder applicationModule(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * The static accessors let initialize read the builder's fields; build has already filled
     * networkModule by the time they are called.
     */
    public static NetworkModule networkModuleOf(AppComponentBuilder builder) {
      return builder.networkModule;
    }

    public static Application applicationOf(AppComponentBuilder builder) {
      return builder.application;
    }
  }

  // Every per-type builder in this component follows one protocol: AndroidInjector.Builder's
  // create calls seedInstance and then build. build throws IllegalStateException if nothing was
  // seeded, naming the missing class.
  public final class StartingActivityBuilder extends StartingActivityBinding.Builder {
    public StartingActivity activity;

    @Override
    public StartingActivityBinding build() {
      if (activity == null) {
        throw new IllegalStateException(StartingActivity.class.getCanonicalName() + " must be set");
      }
      return new StartingActivitySubcomponent(this);
    }

    @Override
    public void seedInstance(StartingActivity instance) {
      // checkNotNull throws NullPointerException on a null instance, and seeding again replaces
      // the earlier instance.
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  // Has no fields; the injection reads the enclosing component's providers directly.
  public final class StartingActivitySubcomponent implements StartingActivityBinding {
    public StartingActivitySubcomponent(StartingActivityBuilder builder) {
    }

    @Override
    public void inject(StartingActivity instance) {
      injectStartingActivity(instance);
    }

    /**
     * Gives StartingActivity the shared MapViewModelFactory and PreferenceHelper. Both providers
     * are DoubleCheck-backed, so every injected StartingActivity receives the same two objects.
     */
    public final StartingActivity injectStartingActivity(StartingActivity instance) {
      StartingActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      StartingActivityInjector.injectPreferenceHelper(instance, preferenceHelperProvider.get());
      return instance;
    }
  }

  // Seeded through the same create, seedInstance and build sequence as the starting builder.
  public final class AlertActivityBuilder extends AlertActivityBinding.Builder {
    public AlertActivity activity;

    @Override
    public AlertActivityBinding build() {
      if (activity == null) {
        throw new IllegalStateException(AlertActivity.class.getCanonicalName() + " must be set");
      }
      return new AlertActivitySubcomponent(this);
    }

    @Override
    public void seedInstance(AlertActivity instance) {
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  public final class AlertActivitySubcomponent implements AlertActivityBinding {
    public AlertActivitySubcomponent(AlertActivityBuilder builder) {
    }

    @Override
    public void inject(AlertActivity instance) {
      injectAlertActivity(instance);
    }

    /**
     * AlertActivity receives only the view model factory, the same cached instance that every
     * other screen gets.
     */
    public final AlertActivity injectAlertActivity(AlertActivity instance) {
      AlertActivityInjector.inject(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Same seeding protocol; a DayNoteActivity must be seeded before build.
  public final class DayNoteActivityBuilder extends DayNoteActivityBinding.Builder {
    public DayNoteActivity activity;

    @Override
    public DayNoteActivityBinding build() {
      if (activity == null) {
        throw new IllegalStateException(DayNoteActivity.class.getCanonicalName() + " must be set");
      }
      return new DayNoteActivitySubcomponent(this);
    }

    @Override
    public void seedInstance(DayNoteActivity instance) {
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  public final class DayNoteActivitySubcomponent implements DayNoteActivityBinding {
    public DayNoteActivitySubcomponent(DayNoteActivityBuilder builder) {
    }

    @Override
    public void inject(DayNoteActivity instance) {
      injectDayNoteActivity(instance);
    }

    /**
     * DayNoteActivity takes only the view model factory; its ViewModel factory in the map has no
     * dependencies.
     */
    public final DayNoteActivity injectDayNoteActivity(DayNoteActivity instance) {
      DayNoteActivityInjector.inject(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Builds HomeActivitySubcomponent, the largest subcomponent, which owns its own fragment
  // builders.
  public final class HomeActivityBuilder extends HomeActivityBinding.Builder {
    public HomeActivity activity;

    @Override
    public HomeActivityBinding build() {
      if (activity == null) {
        throw new IllegalStateException(HomeActivity.class.getCanonicalName() + " must be set");
      }
      return new HomeActivitySubcomponent(this);
    }

    @Override
    public void seedInstance(HomeActivity instance) {
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  // Adds a second level: a subcomponent holds fourteen fragment builder providers, and each
  // HomeActivity injection gets a fragment dispatcher built over them. Fragments still share the
  // component-wide view model factory.
  public final class HomeActivitySubcomponent implements HomeActivityBinding {
    /**
     * Like the activity-level ones, each fragment builder provider returns a new builder per
     * get(), because builders keep their seeded fragment.
     */
    public Provider<TimelineFragmentBinding.Builder> timelineFragmentBuilderProvider;

    public Provider<ChildFragmentBinding.Builder> childFragmentBuilderProvider;

    public Provider<SettingsFragmentBinding.Builder> settingsFragmentBuilderProvider;

    public Provider<BillingFragmentBinding.Builder> billingFragmentBuilderProvider;

    public Provider<BillingDataFragmentBinding.Builder> billingDataFragmentBuilderProvider;

    public Provider<NannySearchFragmentBinding.Builder> nannySearchFragmentBuilderProvider;

    public Provider<NounouMessageFragmentBinding.Builder> nounouMessageFragmentBuilderProvider;

    public Provider<UpdateUserSheetBinding.Builder> updateUserSheetBuilderProvider;

    public Provider<ChangePasswordFragmentBinding.Builder> changePasswordFragmentBuilderProvider;

    public Provider<UpdateParentFragmentBinding.Builder> updateParentFragmentBuilderProvider;

    public Provider<ChildrenFragmentBinding.Builder> childrenFragmentBuilderProvider;

    public Provider<UserDataFragmentBinding.Builder> userDataFragmentBuilderProvider;

    public Provider<SettingsTermsFragmentBinding.Builder> settingsTermsFragmentBuilderProvider;

    public Provider<SubscriptionFragmentBinding.Builder> subscriptionFragmentBuilderProvider;

    public HomeActivitySubcomponent(HomeActivityBuilder builder) {
      // Runs before any member of this subcomponent is used, so fragmentInjectorMap never sees an
      // unassigned provider.
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final HomeActivityBuilder builder) {
      // These inner anonymous providers capture this subcomponent, and through it the outer
      // component, so the fragment subcomponents can reach viewModelFactoryProvider.
      this.timelineFragmentBuilderProvider = new Provider<TimelineFragmentBinding.Builder>() {
        @Override
        public TimelineFragmentBinding.Builder get() {
          return new TimelineFragmentBuilder();
        }
      };
      this.childFragmentBuilderProvider = new Provider<ChildFragmentBinding.Builder>() {
        @Override
        public ChildFragmentBinding.Builder get() {
          return new ChildFragmentBuilder();
        }
      };
      this.settingsFragmentBuilderProvider = new Provider<SettingsFragmentBinding.Builder>() {
        @Override
        public SettingsFragmentBinding.Builder get() {
          return new SettingsFragmentBuilder();
        }
      };
      this.billingFragmentBuilderProvider = new Provider<BillingFragmentBinding.Builder>() {
        @Override
        public BillingFragmentBinding.Builder get() {
          return new BillingFragmentBuilder();
        }
      };
      this.billingDataFragmentBuilderProvider = new Provider<BillingDataFragmentBinding.Builder>() {
        @Override
        public BillingDataFragmentBinding.Builder get() {
          return new BillingDataFragmentBuilder();
        }
      };
      this.nannySearchFragmentBuilderProvider = new Provider<NannySearchFragmentBinding.Builder>() {
        @Override
        public NannySearchFragmentBinding.Builder get() {
          return new NannySearchFragmentBuilder();
        }
      };
      this.nounouMessageFragmentBuilderProvider = new Provider<NounouMessageFragmentBinding.Builder>() {
        @Override
        public NounouMessageFragmentBinding.Builder get() {
          return new NounouMessageFragmentBuilder();
        }
      };
      this.updateUserSheetBuilderProvider = new Provider<UpdateUserSheetBinding.Builder>() {
        @Override
        public UpdateUserSheetBinding.Builder get() {
          return new UpdateUserSheetBuilder();
        }
      };
      this.changePasswordFragmentBuilderProvider = new Provider<ChangePasswordFragmentBinding.Builder>() {
        @Override
        public ChangePasswordFragmentBinding.Builder get() {
          return new ChangePasswordFragmentBuilder();
        }
      };
      this.updateParentFragmentBuilderProvider = new Provider<UpdateParentFragmentBinding.Builder>() {
        @Override
        public UpdateParentFragmentBinding.Builder get() {
          return new UpdateParentFragmentBuilder();
        }
      };
      this.childrenFragmentBuilderProvider = new Provider<ChildrenFragmentBinding.Builder>() {
        @Override
        public ChildrenFragmentBinding.Builder get() {
          return new ChildrenFragmentBuilder();
        }
      };
      this.userDataFragmentBuilderProvider = new Provider<UserDataFragmentBinding.Builder>() {
        @Override
        public UserDataFragmentBinding.Builder get() {
          return new UserDataFragmentBuilder();
        }
      };
      this.settingsTermsFragmentBuilderProvider = new Provider<SettingsTermsFragmentBinding.Builder>() {
        @Override
        public SettingsTermsFragmentBinding.Builder get() {
          return new SettingsTermsFragmentBuilder();
        }
      };
      this.subscriptionFragmentBuilderProvider = new Provider<SubscriptionFragmentBinding.Builder>() {
        @Override
        public SubscriptionFragmentBinding.Builder get() {
          return new SubscriptionFragmentBuilder();
        }
      };
    }

    @Override
    public void inject(HomeActivity instance) {
      injectHomeActivity(instance);
    }

    /**
     * Builds a new dispatcher over a new map on every call; injectHomeActivity calls it once per
     * activity instance.
     */
    public final DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
    }

    /**
     * Keys pair with builders by fragment type. For example,
     * ChildFragment maps to childFragmentBuilderProvider because
     * ChildFragmentBuilder is seeded with a ChildFragment. Keep key and builder type in
     * step when editing. Guava's builder throws IllegalArgumentException at build() on a duplicate
     * key, so each fragment class may appear only once. 14 is the entry count, used only as a
     * sizing hint.
     */
    public final Map<Class<? extends Fragment>,
        Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMap() {
      return ImmutableMap
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>builderWithExpectedSize(14)
          .put(TimelineFragment.class, (Provider) timelineFragmentBuilderProvider)
          .put(ChildFragment.class, (Provider) childFragmentBuilderProvider)
          .put(SettingsFragment.class, (Provider) settingsFragmentBuilderProvider)
          .put(BillingFragment.class, (Provider) billingFragmentBuilderProvider)
          .put(BillingDataFragment.class, (Provider) billingDataFragmentBuilderProvider)
          .put(NannySearchFragment.class, (Provider) nannySearchFragmentBuilderProvider)
          .put(NounouMessageFragment.class, (Provider) nounouMessageFragmentBuilderProvider)
          .put(UpdateUserSheet.class, (Provider) updateUserSheetBuilderProvider)
          .put(ChangePasswordFragment.class, (Provider) changePasswordFragmentBuilderProvider)
          .put(UpdateParentFragment.class, (Provider) updateParentFragmentBuilderProvider)
          .put(ChildrenFragment.class, (Provider) childrenFragmentBuilderProvider)
          .put(UserDataFragment.class, (Provider) userDataFragmentBuilderProvider)
          .put(SettingsTermsFragment.class, (Provider) settingsTermsFragmentBuilderProvider)
          .put(SubscriptionFragment.class, (Provider) subscriptionFragmentBuilderProvider)
          .build();
    }

    /**
     * HomeActivity receives three members: a fragment dispatcher over this subcomponent's fourteen
     * providers, plus the shared PreferenceHelper and view model factory. Fragments attached to it
     * are then injected through that dispatcher, which is how the nested fragment subcomponents
     * below are reached.
     */
    public final HomeActivity injectHomeActivity(HomeActivity instance) {
      HomeActivityInjector.injectFragmentInjector(instance, fragmentInjector());
      HomeActivityInjector.injectPreferenceHelper(instance, preferenceHelperProvider.get());
      HomeActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Seeded with a TimelineFragment; build throws IllegalStateException when that step was
     * skipped.
     */
    public final class TimelineFragmentBuilder extends TimelineFragmentBinding.Builder {
      public TimelineFragment fragment;

      @Override
      public TimelineFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(TimelineFragment.class.getCanonicalName() + " must be set");
        }
        return new TimelineFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(TimelineFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class TimelineFragmentSubcomponent implements TimelineFragmentBinding {
      public TimelineFragmentSubcomponent(TimelineFragmentBuilder builder) {
      }

      @Override
      public void inject(TimelineFragment instance) {
        injectTimelineFragment(instance);
      }

      /**
       * viewModelFactoryProvider resolves through two enclosing instances to the outer component's
       * field, so the fragment gets the same factory object its HomeActivity received.
       */
      public final TimelineFragment injectTimelineFragment(TimelineFragment instance) {
        TimelineFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Paired in the fragment map with ChildFragment.class; its seed type and the map key must stay
     * the same class.
     */
    public final class ChildFragmentBuilder extends ChildFragmentBinding.Builder {
      public ChildFragment fragment;

      @Override
      public ChildFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(ChildFragment.class.getCanonicalName() + " must be set");
        }
        return new ChildFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(ChildFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class ChildFragmentSubcomponent implements ChildFragmentBinding {
      public ChildFragmentSubcomponent(ChildFragmentBuilder builder) {
      }

      @Override
      public void inject(ChildFragment instance) {
        injectChildFragment(instance);
      }

      /**
       * ChildFragment takes only the shared view model factory.
       */
      public final ChildFragment injectChildFragment(ChildFragment instance) {
        ChildFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Seeded with a SettingsFragment, then built into a SettingsFragmentSubcomponent.
     */
    public final class SettingsFragmentBuilder extends SettingsFragmentBinding.Builder {
      public SettingsFragment fragment;

      @Override
      public SettingsFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(SettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new SettingsFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(SettingsFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class SettingsFragmentSubcomponent implements SettingsFragmentBinding {
      public SettingsFragmentSubcomponent(SettingsFragmentBuilder builder) {
      }

      @Override
      public void inject(SettingsFragment instance) {
        injectSettingsFragment(instance);
      }

      /**
       * As with the other Home fragments, the only member set is the view model factory.
       */
      public final SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        SettingsFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Same seeding protocol for BillingFragment.
     */
    public final class BillingFragmentBuilder extends BillingFragmentBinding.Builder {
      public BillingFragment fragment;

      @Override
      public BillingFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(BillingFragment.class.getCanonicalName() + " must be set");
        }
        return new BillingFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(BillingFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class BillingFragmentSubcomponent implements BillingFragmentBinding {
      public BillingFragmentSubcomponent(BillingFragmentBuilder builder) {
      }

      @Override
      public void inject(BillingFragment instance) {
        injectBillingFragment(instance);
      }

      /**
       * BillingFragment receives the shared view model factory; the ViewModels it asks for come
       * from the thirteen-entry map.
       */
      public final BillingFragment injectBillingFragment(BillingFragment instance) {
        BillingFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Same seeding protocol for BillingDataFragment.
     */
    public final class BillingDataFragmentBuilder extends BillingDataFragmentBinding.Builder {
      public BillingDataFragment fragment;

      @Override
      public BillingDataFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(BillingDataFragment.class.getCanonicalName() + " must be set");
        }
        return new BillingDataFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(BillingDataFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class BillingDataFragmentSubcomponent implements BillingDataFragmentBinding {
      public BillingDataFragmentSubcomponent(BillingDataFragmentBuilder builder) {
      }

      @Override
      public void inject(BillingDataFragment instance) {
        injectBillingDataFragment(instance);
      }

      /**
       * Sets only the view model factory on BillingDataFragment.
       */
      public final BillingDataFragment injectBillingDataFragment(BillingDataFragment instance) {
        BillingDataFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Same seeding protocol for NannySearchFragment.
     */
    public final class NannySearchFragmentBuilder extends NannySearchFragmentBinding.Builder {
      public NannySearchFragment fragment;

      @Override
      public NannySearchFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(NannySearchFragment.class.getCanonicalName() + " must be set");
        }
        return new NannySearchFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(NannySearchFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class NannySearchFragmentSubcomponent implements NannySearchFragmentBinding {
      public NannySearchFragmentSubcomponent(NannySearchFragmentBuilder builder) {
      }

      @Override
      public void inject(NannySearchFragment instance) {
        injectNannySearchFragment(instance);
      }

      /**
       * The factory given here returns the DoubleCheck-cached NannySearchViewModel, so every
       * NannySearchFragment asking for that class gets the same object.
       */
      public final NannySearchFragment injectNannySearchFragment(NannySearchFragment instance) {
        NannySearchFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Same seeding protocol for NounouMessageFragment, the one Home fragment type imported from
     * the nannysearch screen package.
     */
    public final class NounouMessageFragmentBuilder extends NounouMessageFragmentBinding.Builder {
      public NounouMessageFragment fragment;

      @Override
      public NounouMessageFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(NounouMessageFragment.class.getCanonicalName() + " must be set");
        }
        return new NounouMessageFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(NounouMessageFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class NounouMessageFragmentSubcomponent implements NounouMessageFragmentBinding {
      public NounouMessageFragmentSubcomponent(NounouMessageFragmentBuilder builder) {
      }

      @Override
      public void inject(NounouMessageFragment instance) {
        injectNounouMessageFragment(instance);
      }

      /**
       * Sets only the view model factory on NounouMessageFragment.
       */
      public final NounouMessageFragment injectNounouMessageFragment(NounouMessageFragment instance) {
        NounouMessageFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Held in a field named fragment like the other fragment builders, and keyed by
     * UpdateUserSheet.class in the Home map.
     */
    public final class UpdateUserSheetBuilder extends UpdateUserSheetBinding.Builder {
      public UpdateUserSheet fragment;

      @Override
      public UpdateUserSheetBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(UpdateUserSheet.class.getCanonicalName() + " must be set");
        }
        return new UpdateUserSheetSubcomponent(this);
      }

      @Override
      public void seedInstance(UpdateUserSheet instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class UpdateUserSheetSubcomponent implements UpdateUserSheetBinding {
      public UpdateUserSheetSubcomponent(UpdateUserSheetBuilder builder) {
      }

      @Override
      public void inject(UpdateUserSheet instance) {
        injectUpdateUserSheet(instance);
      }

      /**
       * UpdateUserSheet receives only the shared view model factory.
       */
      public final UpdateUserSheet injectUpdateUserSheet(UpdateUserSheet instance) {
        UpdateUserSheetInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Same seeding protocol for ChangePasswordFragment.
     */
    public final class ChangePasswordFragmentBuilder extends ChangePasswordFragmentBinding.Builder {
      public ChangePasswordFragment fragment;

      @Override
      public ChangePasswordFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(ChangePasswordFragment.class.getCanonicalName() + " must be set");
        }
        return new ChangePasswordFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(ChangePasswordFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class ChangePasswordFragmentSubcomponent implements ChangePasswordFragmentBinding {
      public ChangePasswordFragmentSubcomponent(ChangePasswordFragmentBuilder builder) {
      }

      @Override
      public void inject(ChangePasswordFragment instance) {
        injectChangePasswordFragment(instance);
      }

      /**
       * Sets only the view model factory on ChangePasswordFragment.
       */
      public final ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
        ChangePasswordFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Same seeding protocol for UpdateParentFragment.
     */
    public final class UpdateParentFragmentBuilder extends UpdateParentFragmentBinding.Builder {
      public UpdateParentFragment fragment;

      @Override
      public UpdateParentFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(UpdateParentFragment.class.getCanonicalName() + " must be set");
        }
        return new UpdateParentFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(UpdateParentFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class UpdateParentFragmentSubcomponent implements UpdateParentFragmentBinding {
      public UpdateParentFragmentSubcomponent(UpdateParentFragmentBuilder builder) {
      }

      @Override
      public void inject(UpdateParentFragment instance) {
        injectUpdateParentFragment(instance);
      }

      /**
       * Sets only the view model factory on UpdateParentFragment.
       */
      public final UpdateParentFragment injectUpdateParentFragment(UpdateParentFragment instance) {
        UpdateParentFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Same seeding protocol for ChildrenFragment.
     */
    public final class ChildrenFragmentBuilder extends ChildrenFragmentBinding.Builder {
      public ChildrenFragment fragment;

      @Override
      public ChildrenFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(ChildrenFragment.class.getCanonicalName() + " must be set");
        }
        return new ChildrenFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(ChildrenFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class ChildrenFragmentSubcomponent implements ChildrenFragmentBinding {
      public ChildrenFragmentSubcomponent(ChildrenFragmentBuilder builder) {
      }

      @Override
      public void inject(ChildrenFragment instance) {
        injectChildrenFragment(instance);
      }

      /**
       * The view model factory given here resolves child ViewModels through the same shared map,
       * so ChildBillingViewModel and ChildInfoViewModel are component-wide singletons.
       */
      public final ChildrenFragment injectChildrenFragment(ChildrenFragment instance) {
        ChildrenFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Same seeding protocol for UserDataFragment.
     */
    public final class UserDataFragmentBuilder extends UserDataFragmentBinding.Builder {
      public UserDataFragment fragment;

      @Override
      public UserDataFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(UserDataFragment.class.getCanonicalName() + " must be set");
        }
        return new UserDataFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(UserDataFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class UserDataFragmentSubcomponent implements UserDataFragmentBinding {
      public UserDataFragmentSubcomponent(UserDataFragmentBuilder builder) {
      }

      @Override
      public void inject(UserDataFragment instance) {
        injectUserDataFragment(instance);
      }

      /**
       * Sets only the view model factory on UserDataFragment.
       */
      public final UserDataFragment injectUserDataFragment(UserDataFragment instance) {
        UserDataFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Same seeding protocol for SettingsTermsFragment.
     */
    public final class SettingsTermsFragmentBuilder extends SettingsTermsFragmentBinding.Builder {
      public SettingsTermsFragment fragment;

      @Override
      public SettingsTermsFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(SettingsTermsFragment.class.getCanonicalName() + " must be set");
        }
        return new SettingsTermsFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(SettingsTermsFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class SettingsTermsFragmentSubcomponent implements SettingsTermsFragmentBinding {
      public SettingsTermsFragmentSubcomponent(SettingsTermsFragmentBuilder builder) {
      }

      @Override
      public void inject(SettingsTermsFragment instance) {
        injectSettingsTermsFragment(instance);
      }

      /**
       * Sets only the view model factory on SettingsTermsFragment.
       */
      public final SettingsTermsFragment injectSettingsTermsFragment(SettingsTermsFragment instance) {
        SettingsTermsFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Last of the fourteen Home fragment builders, matching the final entry of the Home fragment
     * map.
     */
    public final class SubscriptionFragmentBuilder extends SubscriptionFragmentBinding.Builder {
      public SubscriptionFragment fragment;

      @Override
      public SubscriptionFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(SubscriptionFragment.class.getCanonicalName() + " must be set");
        }
        return new SubscriptionFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(SubscriptionFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class SubscriptionFragmentSubcomponent implements SubscriptionFragmentBinding {
      public SubscriptionFragmentSubcomponent(SubscriptionFragmentBuilder builder) {
      }

      @Override
      public void inject(SubscriptionFragment instance) {
        injectSubscriptionFragment(instance);
      }

      /**
       * Sets only the view model factory on SubscriptionFragment.
       */
      public final SubscriptionFragment injectSubscriptionFragment(SubscriptionFragment instance) {
        SubscriptionFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  // Same seeding protocol; the activity map still lists InformationActivity, so a dispatch finds
  // this builder.
  public final class InformationActivityBuilder extends InformationActivityBinding.Builder {
    public InformationActivity activity;

    @Override
    public InformationActivityBinding build() {
      if (activity == null) {
        throw new IllegalStateException(InformationActivity.class.getCanonicalName() + " must be set");
      }
      return new InformationActivitySubcomponent(this);
    }

    @Override
    public void seedInstance(InformationActivity instance) {
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  public final class InformationActivitySubcomponent implements InformationActivityBinding {
    public InformationActivitySubcomponent(InformationActivityBuilder builder) {
    }

    /**
     * InformationActivity receives nothing here: the method returns without setting any member on
     * the instance.
     */
    @Override
    public void inject(InformationActivity instance) {
    }
  }

  // Same seeding protocol for WizardActivity.
  public final class WizardActivityBuilder extends WizardActivityBinding.Builder {
    public WizardActivity activity;

    @Override
    public WizardActivityBinding build() {
      if (activity == null) {
        throw new IllegalStateException(WizardActivity.class.getCanonicalName() + " must be set");
      }
      return new WizardActivitySubcomponent(this);
    }

    @Override
    public void seedInstance(WizardActivity instance) {
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  public final class WizardActivitySubcomponent implements WizardActivityBinding {
    public WizardActivitySubcomponent(WizardActivityBuilder builder) {
    }

    @Override
    public void inject(WizardActivity instance) {
      injectWizardActivity(instance);
    }

    /**
     * WizardActivity is the one activity given the PreferenceHelper and no view model factory.
     */
    public final WizardActivity injectWizardActivity(WizardActivity instance) {
      WizardActivityInjector.inject(instance, preferenceHelperProvider.get());
      return instance;
    }
  }

  // Same seeding protocol for MenuManagementActivity.
  public final class MenuManagementActivityBuilder extends MenuManagementActivityBinding.Builder {
    public MenuManagementActivity activity;

    @Override
    public MenuManagementActivityBinding build() {
      if (activity == null) {
        throw new IllegalStateException(MenuManagementActivity.class.getCanonicalName() + " must be set");
      }
      return new MenuManagementActivitySubcomponent(this);
    }

    @Override
    public void seedInstance(MenuManagementActivity instance) {
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  public final class MenuManagementActivitySubcomponent implements MenuManagementActivityBinding {
    public MenuManagementActivitySubcomponent(MenuManagementActivityBuilder builder) {
    }

    @Override
    public void inject(MenuManagementActivity instance) {
      injectMenuManagementActivity(instance);
    }

    /**
     * Sets only the view model factory; the MenuManagementViewModel it hands out is built from the
     * menu repository.
     */
    public final MenuManagementActivity injectMenuManagementActivity(MenuManagementActivity instance) {
      MenuManagementActivityInjector.inject(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Same seeding protocol for PDFBillingActivity.
  public final class PDFBillingActivityBuilder extends PDFBillingActivityBinding.Builder {
    public PDFBillingActivity activity;

    @Override
    public PDFBillingActivityBinding build() {
      if (activity == null) {
        throw new IllegalStateException(PDFBillingActivity.class.getCanonicalName() + " must be set");
      }
      return new PDFBillingActivitySubcomponent(this);
    }

    @Override
    public void seedInstance(PDFBillingActivity instance) {
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  public final class PDFBillingActivitySubcomponent implements PDFBillingActivityBinding {
    public PDFBillingActivitySubcomponent(PDFBillingActivityBuilder builder) {
    }

    @Override
    public void inject(PDFBillingActivity instance) {
      injectPDFBillingActivity(instance);
    }

    /**
     * Wraps an empty map, so any fragment dispatched through this injector finds no factory; the
     * activity still receives a non-null dispatcher.
     */
    public final DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
    }

    public final Map<Class<? extends Fragment>,
        Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMap() {
      return ImmutableMap
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>of();
    }

    /**
     * Sets the empty-map fragment dispatcher and then the shared view model factory.
     */
    public final PDFBillingActivity injectPDFBillingActivity(PDFBillingActivity instance) {
      PDFBillingActivityInjector.injectFragmentInjector(instance, fragmentInjector());
      PDFBillingActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Same seeding protocol; builds ProfilActivitySubcomponent, which carries its own fragment
  // builders.
  public final class ProfilActivityBuilder extends ProfilActivityBinding.Builder {
    public ProfilActivity activity;

    @Override
    public ProfilActivityBinding build() {
      if (activity == null) {
        throw new IllegalStateException(ProfilActivity.class.getCanonicalName() + " must be set");
      }
      return new ProfilActivitySubcomponent(this);
    }

    @Override
    public void seedInstance(ProfilActivity instance) {
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  // Second fragment-level subcomponent, with five fragment builder providers instead of Home's
  // fourteen; its fragments share the component-wide view model factory.
  public final class ProfilActivitySubcomponent implements ProfilActivityBinding {
    public Provider<NannyHolidaysFragmentBinding.Builder> nannyHolidaysFragmentBuilderProvider;

    public Provider<SicknessBottomSheetFragmentBinding.Builder> sicknessBottomSheetFragmentBuilderProvider;

    public Provider<WeeklyScheduleFragmentBinding.Builder> weeklyScheduleFragmentBuilderProvider;

    public Provider<AddAllergieSheetBinding.Builder> addAllergieSheetBuilderProvider;

    public Provider<ChildHealthFragmentBinding.Builder> childHealthFragmentBuilderProvider;

    public ProfilActivitySubcomponent(ProfilActivityBuilder builder) {
      // Assigns all five providers before fragmentInjectorMap can read them.
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final ProfilActivityBuilder builder) {
      // Each get() creates a new fragment builder, so seeded instances are never shared between
      // injections.
      this.nannyHolidaysFragmentBuilderProvider = new Provider<NannyHolidaysFragmentBinding.Builder>() {
        @Override
        public NannyHolidaysFragmentBinding.Builder get() {
          return new NannyHolidaysFragmentBuilder();
        }
      };
      this.sicknessBottomSheetFragmentBuilderProvider = new Provider<SicknessBottomSheetFragmentBinding.Builder>() {
        @Override
        public SicknessBottomSheetFragmentBinding.Builder get() {
          return new SicknessBottomSheetFragmentBuilder();
        }
      };
      this.weeklyScheduleFragmentBuilderProvider = new Provider<WeeklyScheduleFragmentBinding.Builder>() {
        @Override
        public WeeklyScheduleFragmentBinding.Builder get() {
          return new WeeklyScheduleFragmentBuilder();
        }
      };
      this.addAllergieSheetBuilderProvider = new Provider<AddAllergieSheetBinding.Builder>() {
        @Override
        public AddAllergieSheetBinding.Builder get() {
          return new AddAllergieSheetBuilder();
        }
      };
      this.childHealthFragmentBuilderProvider = new Provider<ChildHealthFragmentBinding.Builder>() {
        @Override
        public ChildHealthFragmentBinding.Builder get() {
          return new ChildHealthFragmentBuilder();
        }
      };
    }

    @Override
    public void inject(ProfilActivity instance) {
      injectProfilActivity(instance);
    }

    /**
     * A new dispatcher over a new five-entry map each time an activity is injected.
     */
    public final DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
    }

    public final Map<Class<? extends Fragment>,
        Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMap() {
      // Five key/builder pairs, paired by type. For example, NannyHolidaysFragment goes with
      // NannyHolidaysFragmentBuilder, whose seed type is NannyHolidaysFragment. ImmutableMap.of throws
      // IllegalArgumentException if two keys are equal.
      return ImmutableMap
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>of(NannyHolidaysFragment.class, (Provider) nannyHolidaysFragmentBuilderProvider, SicknessBottomSheetFragment.class, (Provider) sicknessBottomSheetFragmentBuilderProvider, WeeklyScheduleFragment.class, (Provider) weeklyScheduleFragmentBuilderProvider, AddAllergieSheet.class, (Provider) addAllergieSheetBuilderProvider, ChildHealthFragment.class, (Provider) childHealthFragmentBuilderProvider);
    }

    /**
     * ProfilActivity receives its five-entry fragment dispatcher and the shared view model
     * factory.
     */
    public final ProfilActivity injectProfilActivity(ProfilActivity instance) {
      ProfilActivityInjector.injectFragmentInjector(instance, fragmentInjector());
      ProfilActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Seeded with a NannyHolidaysFragment; build throws IllegalStateException without it.
     */
    public final class NannyHolidaysFragmentBuilder extends NannyHolidaysFragmentBinding.Builder {
      public NannyHolidaysFragment fragment;

      @Override
      public NannyHolidaysFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(NannyHolidaysFragment.class.getCanonicalName() + " must be set");
        }
        return new NannyHolidaysFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(NannyHolidaysFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class NannyHolidaysFragmentSubcomponent implements NannyHolidaysFragmentBinding {
      public NannyHolidaysFragmentSubcomponent(NannyHolidaysFragmentBuilder builder) {
      }

      @Override
      public void inject(NannyHolidaysFragment instance) {
        injectNannyHolidaysFragment(instance);
      }

      /**
       * Sets only the view model factory on NannyHolidaysFragment.
       */
      public final NannyHolidaysFragment injectNannyHolidaysFragment(NannyHolidaysFragment instance) {
        NannyHolidaysFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Same seeding protocol for SicknessBottomSheetFragment.
     */
    public final class SicknessBottomSheetFragmentBuilder extends SicknessBottomSheetFragmentBinding.Builder {
      public SicknessBottomSheetFragment fragment;

      @Override
      public SicknessBottomSheetFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(SicknessBottomSheetFragment.class.getCanonicalName() + " must be set");
        }
        return new SicknessBottomSheetFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(SicknessBottomSheetFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class SicknessBottomSheetFragmentSubcomponent implements SicknessBottomSheetFragmentBinding {
      public SicknessBottomSheetFragmentSubcomponent(SicknessBottomSheetFragmentBuilder builder) {
      }

      @Override
      public void inject(SicknessBottomSheetFragment instance) {
        injectSicknessBottomSheetFragment(instance);
      }

      /**
       * Sets only the view model factory on SicknessBottomSheetFragment.
       */
      public final SicknessBottomSheetFragment injectSicknessBottomSheetFragment(SicknessBottomSheetFragment instance) {
        SicknessBottomSheetFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Same seeding protocol for WeeklyScheduleFragment.
     */
    public final class WeeklyScheduleFragmentBuilder extends WeeklyScheduleFragmentBinding.Builder {
      public WeeklyScheduleFragment fragment;

      @Override
      public WeeklyScheduleFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(WeeklyScheduleFragment.class.getCanonicalName() + " must be set");
        }
        return new WeeklyScheduleFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(WeeklyScheduleFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class WeeklyScheduleFragmentSubcomponent implements WeeklyScheduleFragmentBinding {
      public WeeklyScheduleFragmentSubcomponent(WeeklyScheduleFragmentBuilder builder) {
      }

      @Override
      public void inject(WeeklyScheduleFragment instance) {
        injectWeeklyScheduleFragment(instance);
      }

      /**
       * Sets only the view model factory on WeeklyScheduleFragment.
       */
      public final WeeklyScheduleFragment injectWeeklyScheduleFragment(WeeklyScheduleFragment instance) {
        WeeklyScheduleFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Same seeding protocol for AddAllergieSheet.
     */
    public final class AddAllergieSheetBuilder extends AddAllergieSheetBinding.Builder {
      public AddAllergieSheet fragment;

      @Override
      public AddAllergieSheetBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(AddAllergieSheet.class.getCanonicalName() + " must be set");
        }
        return new AddAllergieSheetSubcomponent(this);
      }

      @Override
      public void seedInstance(AddAllergieSheet instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class AddAllergieSheetSubcomponent implements AddAllergieSheetBinding {
      public AddAllergieSheetSubcomponent(AddAllergieSheetBuilder builder) {
      }

      @Override
      public void inject(AddAllergieSheet instance) {
        injectAddAllergieSheet(instance);
      }

      /**
       * Sets only the view model factory on AddAllergieSheet.
       */
      public final AddAllergieSheet injectAddAllergieSheet(AddAllergieSheet instance) {
        AddAllergieSheetInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Same seeding protocol for ChildHealthFragment, the last of the five Profil fragment
     * builders.
     */
    public final class ChildHealthFragmentBuilder extends ChildHealthFragmentBinding.Builder {
      public ChildHealthFragment fragment;

      @Override
      public ChildHealthFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(ChildHealthFragment.class.getCanonicalName() + " must be set");
        }
        return new ChildHealthFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(ChildHealthFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class ChildHealthFragmentSubcomponent implements ChildHealthFragmentBinding {
      public ChildHealthFragmentSubcomponent(ChildHealthFragmentBuilder builder) {
      }

      @Override
      public void inject(ChildHealthFragment instance) {
        injectChildHealthFragment(instance);
      }

      /**
       * Sets only the view model factory on ChildHealthFragment.
       */
      public final ChildHealthFragment injectChildHealthFragment(ChildHealthFragment instance) {
        ChildHealthFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  // Same seeding protocol for RegisterActivity.
  public final class RegisterActivityBuilder extends RegisterActivityBinding.Builder {
    public RegisterActivity activity;

    @Override
    public RegisterActivityBinding build() {
      if (activity == null) {
        throw new IllegalStateException(RegisterActivity.class.getCanonicalName() + " must be set");
      }
      return new RegisterActivitySubcomponent(this);
    }

    @Override
    public void seedInstance(RegisterActivity instance) {
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  public final class RegisterActivitySubcomponent implements RegisterActivityBinding {
    public RegisterActivitySubcomponent(RegisterActivityBuilder builder) {
    }

    @Override
    public void inject(RegisterActivity instance) {
      injectRegisterActivity(instance);
    }

    /**
     * RegisterActivity receives the shared view model factory and PreferenceHelper, the same pair
     * as StartingActivity, CodeActivity and MessageExchangeActivity.
     */
    public final RegisterActivity injectRegisterActivity(RegisterActivity instance) {
      RegisterActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      RegisterActivityInjector.injectPreferenceHelper(instance, preferenceHelperProvider.get());
      return instance;
    }
  }

  // Same seeding protocol for MessageExchangeActivity.
  public final class MessageExchangeActivityBuilder extends MessageExchangeActivityBinding.Builder {
    public MessageExchangeActivity activity;

    @Override
    public MessageExchangeActivityBinding build() {
      if (activity == null) {
        throw new IllegalStateException(MessageExchangeActivity.class.getCanonicalName() + " must be set");
      }
      return new MessageExchangeActivitySubcomponent(this);
    }

    @Override
    public void seedInstance(MessageExchangeActivity instance) {
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  public final class MessageExchangeActivitySubcomponent implements MessageExchangeActivityBinding {
    public MessageExchangeActivitySubcomponent(MessageExchangeActivityBuilder builder) {
    }

    @Override
    public void inject(MessageExchangeActivity instance) {
      injectMessageExchangeActivity(instance);
    }

    /**
     * The view model factory here serves ExchangeViewModel, which shares the alert and user
     * repositories with the rest of the graph.
     */
    public final MessageExchangeActivity injectMessageExchangeActivity(MessageExchangeActivity instance) {
      MessageExchangeActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      MessageExchangeActivityInjector.injectPreferenceHelper(instance, preferenceHelperProvider.get());
      return instance;
    }
  }

  // Same seeding protocol; builds LoginActivitySubcomponent with one fragment builder.
  public final class LoginActivityBuilder extends LoginActivityBinding.Builder {
    public LoginActivity activity;

    @Override
    public LoginActivityBinding build() {
      if (activity == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginActivitySubcomponent(this);
    }

    @Override
    public void seedInstance(LoginActivity instance) {
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  // Smallest fragment-level subcomponent, holding a single fragment builder provider.
  public final class LoginActivitySubcomponent implements LoginActivityBinding {
    public Provider<ForgottenPasswordFragmentBinding.Builder> forgottenPasswordFragmentBuilderProvider;

    public LoginActivitySubcomponent(LoginActivityBuilder builder) {
      // Assigns the provider before fragmentInjectorMap reads it.
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final LoginActivityBuilder builder) {
      this.forgottenPasswordFragmentBuilderProvider = new Provider<ForgottenPasswordFragmentBinding.Builder>() {
        @Override
        public ForgottenPasswordFragmentBinding.Builder get() {
          return new ForgottenPasswordFragmentBuilder();
        }
      };
    }

    @Override
    public void inject(LoginActivity instance) {
      injectLoginActivity(instance);
    }

    /**
     * Builds a new one-entry dispatcher on each call.
     */
    public final DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
    }

    public final Map<Class<? extends Fragment>,
        Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMap() {
      // Only ForgottenPasswordFragment is mapped, so any other fragment dispatched under LoginActivity finds
      // no factory.
      return ImmutableMap
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>of(ForgottenPasswordFragment.class, (Provider) forgottenPasswordFragmentBuilderProvider);
    }

    /**
     * LoginActivity receives three members: its fragment dispatcher, the shared view model factory
     * and the PreferenceHelper.
     */
    public final LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivityInjector.injectFragmentInjector(instance, fragmentInjector());
      LoginActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      LoginActivityInjector.injectPreferenceHelper(instance, preferenceHelperProvider.get());
      return instance;
    }

    /**
     * Seeded with a ForgottenPasswordFragment; build throws IllegalStateException without it.
     */
    public final class ForgottenPasswordFragmentBuilder extends ForgottenPasswordFragmentBinding.Builder {
      public ForgottenPasswordFragment fragment;

      @Override
      public ForgottenPasswordFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(ForgottenPasswordFragment.class.getCanonicalName() + " must be set");
        }
        return new ForgottenPasswordFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(ForgottenPasswordFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class ForgottenPasswordFragmentSubcomponent implements ForgottenPasswordFragmentBinding {
      public ForgottenPasswordFragmentSubcomponent(ForgottenPasswordFragmentBuilder builder) {
      }

      @Override
      public void inject(ForgottenPasswordFragment instance) {
        injectForgottenPasswordFragment(instance);
      }

      /**
       * Sets only the shared view model factory on ForgottenPasswordFragment.
       */
      public final ForgottenPasswordFragment injectForgottenPasswordFragment(ForgottenPasswordFragment instance) {
        ForgottenPasswordFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  // Same seeding protocol for CodeActivity.
  public final class CodeActivityBuilder extends CodeActivityBinding.Builder {
    public CodeActivity activity;

    @Override
    public CodeActivityBinding build() {
      if (activity == null) {
        throw new IllegalStateException(CodeActivity.class.getCanonicalName() + " must be set");
      }
      return new CodeActivitySubcomponent(this);
    }

    @Override
    public void seedInstance(CodeActivity instance) {
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  public final class CodeActivitySubcomponent implements CodeActivityBinding {
    public CodeActivitySubcomponent(CodeActivityBuilder builder) {
    }

    @Override
    public void inject(CodeActivity instance) {
      injectCodeActivity(instance);
    }

    /**
     * Sets the shared view model factory and PreferenceHelper on CodeActivity.
     */
    public final CodeActivity injectCodeActivity(CodeActivity instance) {
      CodeActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      CodeActivityInjector.injectPreferenceHelper(instance, preferenceHelperProvider.get());
      return instance;
    }
  }

  // Same seeding protocol for SubscriptionActivity.
  public final class SubscriptionActivityBuilder extends SubscriptionActivityBinding.Builder {
    public SubscriptionActivity activity;

    @Override
    public SubscriptionActivityBinding build() {
      if (activity == null) {
        throw new IllegalStateException(SubscriptionActivity.class.getCanonicalName() + " must be set");
      }
      return new SubscriptionActivitySubcomponent(this);
    }

    @Override
    public void seedInstance(SubscriptionActivity instance) {
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  public final class SubscriptionActivitySubcomponent implements SubscriptionActivityBinding {
    public SubscriptionActivitySubcomponent(SubscriptionActivityBuilder builder) {
    }

    @Override
    public void inject(SubscriptionActivity instance) {
      injectSubscriptionActivity(instance);
    }

    /**
     * Sets only the view model factory; SubscriptionPurchaseViewModel comes from the shared map.
     */
    public final SubscriptionActivity injectSubscriptionActivity(SubscriptionActivity instance) {
      SubscriptionActivityInjector.inject(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Same protocol as the activity builders, but the seeded field is named service and holds the
  // messaging service.
  public final class BooFirebaseMessagingServiceBuilder extends BooFirebaseMessagingServiceBinding.Builder {
    public BooFirebaseMessagingService service;

    @Override
    public BooFirebaseMessagingServiceBinding build() {
      if (service == null) {
        throw new IllegalStateException(BooFirebaseMessagingService.class.getCanonicalName() + " must be set");
      }
      return new BooFirebaseMessagingServiceSubcomponent(this);
    }

    @Override
    public void seedInstance(BooFirebaseMessagingService instance) {
      this.service = Preconditions.checkNotNull(instance);
    }
  }

  public final class BooFirebaseMessagingServiceSubcomponent implements BooFirebaseMessagingServiceBinding {
    public BooFirebaseMessagingServiceSubcomponent(BooFirebaseMessagingServiceBuilder builder) {
    }

    @Override
    public void inject(BooFirebaseMessagingService instance) {
      injectBooFirebaseMessagingService(instance);
    }

    /**
     * The service gets no view model factory. Instead it receives three cached singletons
     * directly: the time utility, the preferences and the user repository. These are the same
     * objects the ViewModels receive, so anything the service writes to them is what the screens
     * read.
     */
    public final BooFirebaseMessagingService injectBooFirebaseMessagingService(
        BooFirebaseMessagingService instance) {
      BooFirebaseMessagingServiceInjector.injectDeviceTimeUtil(instance, deviceTimeUtilProvider.get());
      BooFirebaseMessagingServiceInjector.injectPreferenceHelper(instance, preferenceHelperProvider.get());
      BooFirebaseMessagingServiceInjector.injectUserRepository(instance, userRepositoryProvider.get());
      return instance;
    }
  }
}
