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
 * The maps below cast each builder provider to a raw Provider. Each cast relies on the builder
 * being the AndroidInjector.Factory for its key class.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  public Provider<StartingActivityBinding.Builder> startingActivityProvider;

  public Provider<AlertActivityBinding.Builder> alertActivityProvider;

  public Provider<DayNoteActivityBinding.Builder> dayNoteActivityProvider;

  public Provider<HomeActivityBinding.Builder> homeActivityProvider;

  public Provider<InformationActivityBinding.Builder> informationActivityProvider;

  public Provider<WizardActivityBinding.Builder> wizardActivityProvider;

  public Provider<MenuManagementActivityBinding.Builder> menuManagementActivityProvider;

  public Provider<PDFBillingActivityBinding.Builder> pdfBillingActivityProvider;

  public Provider<ProfilActivityBinding.Builder> profilActivityProvider;

  public Provider<RegisterActivityBinding.Builder> registerActivityProvider;

  public Provider<MessageExchangeActivityBinding.Builder> messageExchangeActivityProvider;

  public Provider<LoginActivityBinding.Builder> loginActivityProvider;

  public Provider<CodeActivityBinding.Builder> codeActivityProvider;

  public Provider<SubscriptionActivityBinding.Builder>
      subscriptionActivityProvider;

  public Provider<MessagingServiceBinding.Builder>
      messagingServiceProvider;

  public Provider<HeaderInterceptor> headerInterceptorProvider;

  public Provider<ParentApi> parentApiProvider;

  public Provider<AlertRepository> alertRepositoryProvider;

  public Provider<Application> applicationProvider;

  public Provider<Context> contextProvider;

  public Provider<PreferenceHelper> preferencesProvider;

  public Provider<DeviceTimeUtil> deviceTimeUtilProvider;

  // These view-model factories are kept as plain fields, not Providers, and are passed as
  // Providers only inside the view-model map.
  public AlertListViewModelFactory alertListViewModelFactory;

  public Provider<MenuApi> menuApiProvider;

  public Provider<MenuRepository> menuRepositoryProvider;

  public MenuManagementViewModelFactory menuManagementViewModelFactory;

  public Provider<ChildDao> childDaoProvider;

  public Provider<ParentWebService> parentWebServiceProvider;

  public Provider<UserRepository> userRepositoryProvider;

  public Provider<NannySearchViewModel> nannySearchViewModelProvider;

  public ChildViewModelFactory childViewModelProvider;

  public Provider<ChildBillingViewModel> childBillingViewModelProvider;

  public Provider<ChildInfoViewModel> childInfoViewModelProvider;

  public ParentRegistrationViewModelFactory parentRegistrationViewModelFactory;

  public ExchangeViewModelFactory exchangeViewModelFactory;

  public AccountViewModelFactory accountViewModelFactory;

  public RegistrationViewModelFactory registrationViewModelFactory;

  public SubscriptionPurchaseViewModelFactory subscriptionPurchaseViewModelFactory;

  // Assigned only after every entry's field exists, and read once to build
  // viewModelFactoryProvider.
  public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelCreators;

  public Provider<MapViewModelFactory> viewModelFactoryProvider;

  // Does no checks itself. It relies on build() having set the network module and the application,
  // so create the component through builder().build().
  public DaggerAppComponent(AppComponentBuilder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new AppComponentBuilder();
  }

  @Override
  public void inject(BooParentApplication booParentApplication) {
    injectBooParentApplication(booParentApplication);
  }

  // Builds a new map and dispatcher on every call. The application injection calls it once.
  public final DispatchingAndroidInjector<Activity> getActivityInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getActivityInjectorMap());
  }

  public final DispatchingAndroidInjector<Service> getServiceInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getServiceInjectorMap());
  }

  // A key decides which builder serves an activity, and every activity injected through the
  // dispatcher needs an entry. Guava's builder throws IllegalArgumentException at build() on a
  // duplicate key. 14 is the expected size only and does not limit the map.
  public final Map<Class<? extends Activity>,
      Provider<AndroidInjector.Factory<? extends Activity>>> getActivityInjectorMap() {
    return ImmutableMap
        .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>builderWithExpectedSize(14)
        .put(StartingActivity.class, (Provider) startingActivityProvider)
        .put(AlertActivity.class, (Provider) alertActivityProvider)
        .put(DayNoteActivity.class, (Provider) dayNoteActivityProvider)
        .put(HomeActivity.class, (Provider) homeActivityProvider)
        .put(InformationActivity.class, (Provider) informationActivityProvider)
        .put(WizardActivity.class, (Provider) wizardActivityProvider)
        .put(MenuManagementActivity.class, (Provider) menuManagementActivityProvider)
        .put(PDFBillingActivity.class, (Provider) pdfBillingActivityProvider)
        .put(ProfilActivity.class, (Provider) profilActivityProvider)
        .put(RegisterActivity.class, (Provider) registerActivityProvider)
        .put(MessageExchangeActivity.class, (Provider) messageExchangeActivityProvider)
        .put(LoginActivity.class, (Provider) loginActivityProvider)
        .put(CodeActivity.class, (Provider) codeActivityProvider)
        .put(SubscriptionActivity.class, (Provider) subscriptionActivityProvider)
        .build();
  }

  // One entry: only BooFirebaseMessagingService can be injected through the service dispatcher.
  public final Map<Class<? extends Service>,
      Provider<AndroidInjector.Factory<? extends Service>>> getServiceInjectorMap() {
    return ImmutableMap
        .<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>of(BooFirebaseMessagingService.class, (Provider) messagingServiceProvider);
  }

  // The builder providers return a new builder on every get(), because each builder holds the
  // single instance it was seeded with. Sharing one builder would carry one activity's seed into
  // the next. These providers read no other fields, so they can come before the scoped ones.
  @SuppressWarnings("unchecked")
  public final void initialize(final AppComponentBuilder builder) {
    this.startingActivityProvider = new Provider<StartingActivityBinding.Builder>() {
      @Override
      public StartingActivityBinding.Builder get() {
        return new StartingActivityBuilder();
      }
    };
    this.alertActivityProvider = new Provider<AlertActivityBinding.Builder>() {
      @Override
      public AlertActivityBinding.Builder get() {
        return new AlertActivityBuilder();
      }
    };
    this.dayNoteActivityProvider = new Provider<DayNoteActivityBinding.Builder>() {
      @Override
      public DayNoteActivityBinding.Builder get() {
        return new DayNoteActivityBuilder();
      }
    };
    this.homeActivityProvider = new Provider<HomeActivityBinding.Builder>() {
      @Override
      public HomeActivityBinding.Builder get() {
        return new HomeActivityBuilder();
      }
    };
    this.informationActivityProvider = new Provider<InformationActivityBinding.Builder>() {
      @Override
      public InformationActivityBinding.Builder get() {
        return new InformationActivityBuilder();
      }
    };
    this.wizardActivityProvider = new Provider<WizardActivityBinding.Builder>() {
      @Override
      public WizardActivityBinding.Builder get() {
        return new WizardActivityBuilder();
      }
    };
    this.menuManagementActivityProvider = new Provider<MenuManagementActivityBinding.Builder>() {
      @Override
      public MenuManagementActivityBinding.Builder get() {
        return new MenuManagementActivityBuilder();
      }
    };
    this.pdfBillingActivityProvider = new Provider<PDFBillingActivityBinding.Builder>() {
      @Override
      public PDFBillingActivityBinding.Builder get() {
        return new PDFBillingActivityBuilder();
      }
    };
    this.profilActivityProvider = new Provider<ProfilActivityBinding.Builder>() {
      @Override
      public ProfilActivityBinding.Builder get() {
        return new ProfilActivityBuilder();
      }
    };
    this.registerActivityProvider = new Provider<RegisterActivityBinding.Builder>() {
      @Override
      public RegisterActivityBinding.Builder get() {
        return new RegisterActivityBuilder();
      }
    };
    this.messageExchangeActivityProvider = new Provider<MessageExchangeActivityBinding.Builder>() {
      @Override
      public MessageExchangeActivityBinding.Builder get() {
        return new MessageExchangeActivityBuilder();
      }
    };
    this.loginActivityProvider = new Provider<LoginActivityBinding.Builder>() {
      @Override
      public LoginActivityBinding.Builder get() {
        return new LoginActivityBuilder();
      }
    };
    this.codeActivityProvider = new Provider<CodeActivityBinding.Builder>() {
      @Override
      public CodeActivityBinding.Builder get() {
        return new CodeActivityBuilder();
      }
    };
    this.subscriptionActivityProvider = new Provider<SubscriptionActivityBinding.Builder>() {
      @Override
      public SubscriptionActivityBinding.Builder get() {
        return new SubscriptionActivityBuilder();
      }
    };
    this.messagingServiceProvider = new Provider<MessagingServiceBinding.Builder>() {
      @Override
      public MessagingServiceBinding.Builder get() {
        return new MessagingServiceBuilder();
      }
    };
    // From here on the order of the assignments matters. Each provider is built from fields
    // assigned on earlier lines, so moving a line above one it reads would pass a null provider to
    // its factory. The header interceptor comes first because the parent API, the menu API, the
    // web service and the user repository all take it.
    this.headerInterceptorProvider = DoubleCheck.provider(HeaderInterceptorFactory.create(AppComponentBuilder.networkModuleOf(builder)));
    this.parentApiProvider = DoubleCheck.provider(ParentApiFactory.create(AppComponentBuilder.networkModuleOf(builder), headerInterceptorProvider));
    this.alertRepositoryProvider = DoubleCheck.provider(AlertRepositoryFactory.create(AppComponentBuilder.networkModuleOf(builder), parentApiProvider));
    // The application is wrapped as it is, not created. Every get() returns the object given to
    // the builder, which build() has already required to be set.
    this.applicationProvider = InstanceFactory.create(AppComponentBuilder.applicationOf(builder));
    // Context is derived from the application through the network module and scoped, so it must
    // follow the application provider.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(AppComponentBuilder.networkModuleOf(builder), applicationProvider));
    this.preferencesProvider = DoubleCheck.provider(SharedPreferencesManagerFactory.create(AppComponentBuilder.networkModuleOf(builder), contextProvider));
    // The device time util takes both the context and the preference helper, so the two lines
    // above must stay before it.
    this.deviceTimeUtilProvider = DoubleCheck.provider(BooToolsFactory.create(AppComponentBuilder.networkModuleOf(builder), contextProvider, preferencesProvider));
    // No DoubleCheck wrap here, so this line adds no caching of its own. The same holds for the
    // menu management, child, parent registration, exchange, account, registration and
    // subscription purchase factories below. Any sharing of those view models depends on their own
    // factories.
    this.alertListViewModelFactory = AlertListViewModelFactory.create(alertRepositoryProvider, deviceTimeUtilProvider);
    this.menuApiProvider = DoubleCheck.provider(MenuApiFactory.create(AppComponentBuilder.networkModuleOf(builder), headerInterceptorProvider));
    this.menuRepositoryProvider = DoubleCheck.provider(MenuRepositoryFactory.create(AppComponentBuilder.networkModuleOf(builder), menuApiProvider));
    this.menuManagementViewModelFactory = MenuManagementViewModelFactory.create(menuRepositoryProvider);
    // The child DAO takes the Application provider directly rather than the Context one, plus the
    // device time util assigned above.
    this.childDaoProvider = DoubleCheck.provider(ChildDaoFactory.create(AppComponentBuilder.networkModuleOf(builder), applicationProvider, deviceTimeUtilProvider));
    // The web service shares the scoped header interceptor with the parent API and the menu API.
    this.parentWebServiceProvider = DoubleCheck.provider(ParentWebServiceFactory.create(AppComponentBuilder.networkModuleOf(builder), headerInterceptorProvider));
    // The user repository reads the web service, the child DAO and the header interceptor, so it
    // must stay below all three. Every view model further down that takes it shares this one
    // scoped repository, and so does the messaging service.
    this.userRepositoryProvider = DoubleCheck.provider(UserRepositoryFactory.create(AppComponentBuilder.networkModuleOf(builder), parentWebServiceProvider, childDaoProvider, headerInterceptorProvider));
    this.nannySearchViewModelProvider = DoubleCheck.provider(NannySearchViewModelFactory.create(childDaoProvider, preferencesProvider, deviceTimeUtilProvider, userRepositoryProvider));
    this.childViewModelProvider = ChildViewModelFactory.create(deviceTimeUtilProvider, userRepositoryProvider, childDaoProvider, preferencesProvider);
    this.childBillingViewModelProvider = DoubleCheck.provider(ChildBillingViewModelFactory.create(childDaoProvider, userRepositoryProvider));
    this.childInfoViewModelProvider = DoubleCheck.provider(ChildInfoViewModelFactory.create(userRepositoryProvider));
    this.parentRegistrationViewModelFactory = ParentRegistrationViewModelFactory.create(childDaoProvider, preferencesProvider, userRepositoryProvider);
    this.exchangeViewModelFactory = ExchangeViewModelFactory.create(preferencesProvider, alertRepositoryProvider, userRepositoryProvider);
    this.accountViewModelFactory = AccountViewModelFactory.create(childDaoProvider, preferencesProvider, userRepositoryProvider);
    this.registrationViewModelFactory = RegistrationViewModelFactory.create(preferencesProvider, userRepositoryProvider);
    this.subscriptionPurchaseViewModelFactory = SubscriptionPurchaseViewModelFactory.create(preferencesProvider, userRepositoryProvider);
    // Each key is a ViewModel class and each value a provider for it. The raw casts let both plain
    // factories and DoubleCheck providers stand in as Provider<ViewModel>. The 13 passed to
    // builder is the expected entry count and matches the 13 entries below, so keep it in step
    // when adding or removing one.
    this.viewModelCreators = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(13)
        .put(AlertListViewModel.class, (Provider) alertListViewModelFactory)
        .put(StartingViewModel.class, (Provider) StartingViewModelFactory.create())
        .put(DayNoteViewModel.class, (Provider) DayNoteViewModelFactory.create())
        .put(MenuManagementViewModel.class, (Provider) menuManagementViewModelFactory)
        .put(NannySearchViewModel.class, (Provider) nannySearchViewModelProvider)
        .put(ChildViewModel.class, (Provider) childViewModelProvider)
        .put(ChildBillingViewModel.class, (Provider) childBillingViewModelProvider)
        .put(ChildInfoViewModel.class, (Provider) childInfoViewModelProvider)
        .put(ParentRegistrationViewModel.class, (Provider) parentRegistrationViewModelFactory)
        .put(ExchangeViewModel.class, (Provider) exchangeViewModelFactory)
        .put(AccountViewModel.class, (Provider) accountViewModelFactory)
        .put(RegistrationViewModel.class, (Provider) registrationViewModelFactory)
        .put(SubscriptionPurchaseViewModel.class, (Provider) subscriptionPurchaseViewModelFactory)
        .build();
    // Scoped, so every viewModelFactoryProvider.get() in the subcomponents below returns this one
    // MapViewModelFactory. It is built last because it takes the finished view-model map.
    this.viewModelFactoryProvider = DoubleCheck.provider(MapViewModelFactoryProvider.create(viewModelCreators));
  }

  // The activity dispatcher and the service dispatcher are set separately. Both read providers
  // assigned in initialize, which the constructor runs before any inject call can reach here.
  public final BooParentApplication injectBooParentApplication(
      BooParentApplication booParentApplication) {
    BooParentApplicationInjector.injectActivityInjector(booParentApplication, getActivityInjector());
    BooParentApplicationInjector.injectServiceInjector(booParentApplication, getServiceInjector());
    return booParentApplication;
  }

  // initialize reads both fields while the component is being constructed. Changing this builder
  // after build() does not affect a component already made.
  public static final class AppComponentBuilder implements AppComponent.Builder {
    public NetworkModule networkModule;

    public Application application;

    public AppComponentBuilder() {
    }

    /**
     * Delegates to applicationModule, so a null application fails here with NullPointerException
     * rather than later at build().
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
     * checkNotNull throws NullPointerException on null. A second call replaces the application set
     * before.
     */
    public AppComponentBuilder applicationModule(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * Read only during initialize. When the component is made through build(), a default module
     * has already been filled in by then.
     */
    public static NetworkModule networkModuleOf(AppComponentBuilder builder) {
      return builder.networkModule;
    }

    public static Application applicationOf(AppComponentBuilder builder) {
      return builder.application;
    }
  }

  // seedInstance must be called before build(); otherwise build() throws IllegalStateException. A
  // null seed throws NullPointerException at once. Every activity, fragment and service builder
  // below follows this rule. The class is not static, so its subcomponent can reach the parent's
  // scoped providers.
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
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  // Holds no state. Injection pulls the shared view-model factory and preference helper from the
  // enclosing component, so every StartingActivity receives the same two objects.
  public final class StartingActivitySubcomponent implements StartingActivityBinding {
    public StartingActivitySubcomponent(StartingActivityBuilder builder) {
    }

    @Override
    public void inject(StartingActivity instance) {
      injectStartingActivity(instance);
    }

    /**
     * Returns the same instance it was given after setting its fields.
     */
    public final StartingActivity injectStartingActivity(StartingActivity instance) {
      StartingActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      StartingActivityInjector.injectPreferenceHelper(instance, preferencesProvider.get());
      return instance;
    }
  }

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
     * Only the view-model factory is set on the activity.
     */
    public final AlertActivity injectAlertActivity(AlertActivity instance) {
      AlertActivityInjector.inject(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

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

    public final DayNoteActivity injectDayNoteActivity(DayNoteActivity instance) {
      DayNoteActivityInjector.inject(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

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

  // Created once for each HomeActivity injection. Its fourteen builder providers serve the
  // fragments hosted in that activity, and their injections still read the component-wide
  // view-model factory.
  public final class HomeActivitySubcomponent implements HomeActivityBinding {
    public Provider<HomeTimelineBinding.Builder> homeTimelineBuilderProvider;

    public Provider<HomeCalendarFragmentBinding.Builder> homeCalendarFragmentBuilderProvider;

    public Provider<HomeReportFragmentBinding.Builder> homeReportFragmentBuilderProvider;

    public Provider<HomeTodoFragmentBinding.Builder> homeTodoFragmentBuilderProvider;

    public Provider<HomeStatsFragmentBinding.Builder> homeStatsFragmentBuilderProvider;

    public Provider<HomeSearchFragmentBinding.Builder> homeSearchFragmentBuilderProvider;

    public Provider<NounouMessageFragmentBinding.Builder> nounouMessageFragmentBuilderProvider;

    public Provider<HomeNoteFragmentBinding.Builder> homeNoteFragmentBuilderProvider;

    public Provider<HomeAlertFragmentBinding.Builder> homeAlertFragmentBuilderProvider;

    public Provider<HomeNannyFragmentBinding.Builder> homeNannyFragmentBuilderProvider;

    public Provider<HomeChildFragmentBinding.Builder> homeChildFragmentBuilderProvider;

    public Provider<HomeTimelineFragmentBinding.Builder> homeTimelineFragmentBuilderProvider;

    public Provider<HomeBillingFragmentBinding.Builder> homeBillingFragmentBuilderProvider;

    public Provider<HomeMessageFragmentBinding.Builder> homeMessageFragmentBuilderProvider;

    public HomeActivitySubcomponent(HomeActivityBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final HomeActivityBuilder builder) {
      // As at the component level, each get() returns a new builder, because a builder keeps the
      // one fragment seeded into it.
      this.homeTimelineBuilderProvider = new Provider<HomeTimelineBinding.Builder>() {
        @Override
        public HomeTimelineBinding.Builder get() {
          return new HomeTimelineBuilder();
        }
      };
      this.homeCalendarFragmentBuilderProvider = new Provider<HomeCalendarFragmentBinding.Builder>() {
        @Override
        public HomeCalendarFragmentBinding.Builder get() {
          return new HomeCalendarFragmentBuilder();
        }
      };
      this.homeReportFragmentBuilderProvider = new Provider<HomeReportFragmentBinding.Builder>() {
        @Override
        public HomeReportFragmentBinding.Builder get() {
          return new HomeReportFragmentBuilder();
        }
      };
      this.homeTodoFragmentBuilderProvider = new Provider<HomeTodoFragmentBinding.Builder>() {
        @Override
        public HomeTodoFragmentBinding.Builder get() {
          return new HomeTodoFragmentBuilder();
        }
      };
      this.homeStatsFragmentBuilderProvider = new Provider<HomeStatsFragmentBinding.Builder>() {
        @Override
        public HomeStatsFragmentBinding.Builder get() {
          return new HomeStatsFragmentBuilder();
        }
      };
      this.homeSearchFragmentBuilderProvider = new Provider<HomeSearchFragmentBinding.Builder>() {
        @Override
        public HomeSearchFragmentBinding.Builder get() {
          return new HomeSearchFragmentBuilder();
        }
      };
      this.nounouMessageFragmentBuilderProvider = new Provider<NounouMessageFragmentBinding.Builder>() {
        @Override
        public NounouMessageFragmentBinding.Builder get() {
          return new NounouMessageFragmentBuilder();
        }
      };
      this.homeNoteFragmentBuilderProvider = new Provider<HomeNoteFragmentBinding.Builder>() {
        @Override
        public HomeNoteFragmentBinding.Builder get() {
          return new HomeNoteFragmentBuilder();
        }
      };
      this.homeAlertFragmentBuilderProvider = new Provider<HomeAlertFragmentBinding.Builder>() {
        @Override
        public HomeAlertFragmentBinding.Builder get() {
          return new HomeAlertFragmentBuilder();
        }
      };
      this.homeNannyFragmentBuilderProvider = new Provider<HomeNannyFragmentBinding.Builder>() {
        @Override
        public HomeNannyFragmentBinding.Builder get() {
          return new HomeNannyFragmentBuilder();
        }
      };
      this.homeChildFragmentBuilderProvider = new Provider<HomeChildFragmentBinding.Builder>() {
        @Override
        public HomeChildFragmentBinding.Builder get() {
          return new HomeChildFragmentBuilder();
        }
      };
      this.homeTimelineFragmentBuilderProvider = new Provider<HomeTimelineFragmentBinding.Builder>() {
        @Override
        public HomeTimelineFragmentBinding.Builder get() {
          return new HomeTimelineFragmentBuilder();
        }
      };
      this.homeBillingFragmentBuilderProvider = new Provider<HomeBillingFragmentBinding.Builder>() {
        @Override
        public HomeBillingFragmentBinding.Builder get() {
          return new HomeBillingFragmentBuilder();
        }
      };
      this.homeMessageFragmentBuilderProvider = new Provider<HomeMessageFragmentBinding.Builder>() {
        @Override
        public HomeMessageFragmentBinding.Builder get() {
          return new HomeMessageFragmentBuilder();
        }
      };
    }

    @Override
    public void inject(HomeActivity instance) {
      injectHomeActivity(instance);
    }

    /**
     * Builds a new map and dispatcher on each call. Only injectHomeActivity calls it, so each
     * HomeActivity gets its own dispatcher.
     */
    public final DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
    }

    /**
     * Keys pair with builders by fragment type, not by provider field name. For example,
     * ChildFragment maps to homeCalendarFragmentBuilderProvider because
     * HomeCalendarFragmentBuilder is seeded with a ChildFragment. Keep key and builder type in
     * step when editing. Guava's builder throws IllegalArgumentException at build() on a duplicate
     * key, so each fragment class may appear only once. 14 is the entry count, used only as a
     * sizing hint.
     */
    public final Map<Class<? extends Fragment>,
        Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMap() {
      return ImmutableMap
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>builderWithExpectedSize(14)
          .put(TimelineFragment.class, (Provider) homeTimelineBuilderProvider)
          .put(ChildFragment.class, (Provider) homeCalendarFragmentBuilderProvider)
          .put(SettingsFragment.class, (Provider) homeReportFragmentBuilderProvider)
          .put(BillingFragment.class, (Provider) homeTodoFragmentBuilderProvider)
          .put(BillingDataFragment.class, (Provider) homeStatsFragmentBuilderProvider)
          .put(NannySearchFragment.class, (Provider) homeSearchFragmentBuilderProvider)
          .put(NounouMessageFragment.class, (Provider) nounouMessageFragmentBuilderProvider)
          .put(UpdateUserSheet.class, (Provider) homeNoteFragmentBuilderProvider)
          .put(ChangePasswordFragment.class, (Provider) homeAlertFragmentBuilderProvider)
          .put(UpdateParentFragment.class, (Provider) homeNannyFragmentBuilderProvider)
          .put(ChildrenFragment.class, (Provider) homeChildFragmentBuilderProvider)
          .put(UserDataFragment.class, (Provider) homeTimelineFragmentBuilderProvider)
          .put(SettingsTermsFragment.class, (Provider) homeBillingFragmentBuilderProvider)
          .put(SubscriptionFragment.class, (Provider) homeMessageFragmentBuilderProvider)
          .build();
    }

    /**
     * Along with its own fragment dispatcher, the activity receives the same scoped preference
     * helper and view-model factory as every other screen.
     */
    public final HomeActivity injectHomeActivity(HomeActivity instance) {
      HomeActivityInjector.injectFragmentInjector(instance, fragmentInjector());
      HomeActivityInjector.injectPreferenceHelper(instance, preferencesProvider.get());
      HomeActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    public final class HomeTimelineBuilder extends HomeTimelineBinding.Builder {
      public TimelineFragment fragment;

      @Override
      public HomeTimelineBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(TimelineFragment.class.getCanonicalName() + " must be set");
        }
        return new HomeTimelineSubcomponent(this);
      }

      @Override
      public void seedInstance(TimelineFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Nested two levels deep. viewModelFactoryProvider still resolves to the outermost component's
     * field, so fragments share the activities' factory.
     */
    public final class HomeTimelineSubcomponent implements HomeTimelineBinding {
      public HomeTimelineSubcomponent(HomeTimelineBuilder builder) {
      }

      @Override
      public void inject(TimelineFragment instance) {
        injectTimelineFragment(instance);
      }

      /**
       * Returns the fragment it was given after setting its view-model factory. Every fragment
       * subcomponent below does the same.
       */
      public final TimelineFragment injectTimelineFragment(TimelineFragment instance) {
        TimelineFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class HomeCalendarFragmentBuilder extends HomeCalendarFragmentBinding.Builder {
      public ChildFragment fragment;

      @Override
      public HomeCalendarFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(ChildFragment.class.getCanonicalName() + " must be set");
        }
        return new HomeCalendarFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(ChildFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class HomeCalendarFragmentSubcomponent implements HomeCalendarFragmentBinding {
      public HomeCalendarFragmentSubcomponent(HomeCalendarFragmentBuilder builder) {
      }

      @Override
      public void inject(ChildFragment instance) {
        injectChildFragment(instance);
      }

      public final ChildFragment injectChildFragment(ChildFragment instance) {
        ChildFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class HomeReportFragmentBuilder extends HomeReportFragmentBinding.Builder {
      public SettingsFragment fragment;

      @Override
      public HomeReportFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(SettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new HomeReportFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(SettingsFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class HomeReportFragmentSubcomponent implements HomeReportFragmentBinding {
      public HomeReportFragmentSubcomponent(HomeReportFragmentBuilder builder) {
      }

      @Override
      public void inject(SettingsFragment instance) {
        injectSettingsFragment(instance);
      }

      public final SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        SettingsFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class HomeTodoFragmentBuilder extends HomeTodoFragmentBinding.Builder {
      public BillingFragment fragment;

      @Override
      public HomeTodoFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(BillingFragment.class.getCanonicalName() + " must be set");
        }
        return new HomeTodoFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(BillingFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class HomeTodoFragmentSubcomponent implements HomeTodoFragmentBinding {
      public HomeTodoFragmentSubcomponent(HomeTodoFragmentBuilder builder) {
      }

      @Override
      public void inject(BillingFragment instance) {
        injectBillingFragment(instance);
      }

      public final BillingFragment injectBillingFragment(BillingFragment instance) {
        BillingFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class HomeStatsFragmentBuilder extends HomeStatsFragmentBinding.Builder {
      public BillingDataFragment fragment;

      @Override
      public HomeStatsFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(BillingDataFragment.class.getCanonicalName() + " must be set");
        }
        return new HomeStatsFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(BillingDataFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class HomeStatsFragmentSubcomponent implements HomeStatsFragmentBinding {
      public HomeStatsFragmentSubcomponent(HomeStatsFragmentBuilder builder) {
      }

      @Override
      public void inject(BillingDataFragment instance) {
        injectBillingDataFragment(instance);
      }

      public final BillingDataFragment injectBillingDataFragment(BillingDataFragment instance) {
        BillingDataFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class HomeSearchFragmentBuilder extends HomeSearchFragmentBinding.Builder {
      public NannySearchFragment fragment;

      @Override
      public HomeSearchFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(NannySearchFragment.class.getCanonicalName() + " must be set");
        }
        return new HomeSearchFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(NannySearchFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class HomeSearchFragmentSubcomponent implements HomeSearchFragmentBinding {
      public HomeSearchFragmentSubcomponent(HomeSearchFragmentBuilder builder) {
      }

      @Override
      public void inject(NannySearchFragment instance) {
        injectNannySearchFragment(instance);
      }

      public final NannySearchFragment injectNannySearchFragment(NannySearchFragment instance) {
        NannySearchFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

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

      public final NounouMessageFragment injectNounouMessageFragment(NounouMessageFragment instance) {
        NounouMessageFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class HomeNoteFragmentBuilder extends HomeNoteFragmentBinding.Builder {
      public UpdateUserSheet fragment;

      @Override
      public HomeNoteFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(UpdateUserSheet.class.getCanonicalName() + " must be set");
        }
        return new HomeNoteFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(UpdateUserSheet instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class HomeNoteFragmentSubcomponent implements HomeNoteFragmentBinding {
      public HomeNoteFragmentSubcomponent(HomeNoteFragmentBuilder builder) {
      }

      @Override
      public void inject(UpdateUserSheet instance) {
        injectUpdateUserSheet(instance);
      }

      public final UpdateUserSheet injectUpdateUserSheet(UpdateUserSheet instance) {
        UpdateUserSheetInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class HomeAlertFragmentBuilder extends HomeAlertFragmentBinding.Builder {
      public ChangePasswordFragment fragment;

      @Override
      public HomeAlertFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(ChangePasswordFragment.class.getCanonicalName() + " must be set");
        }
        return new HomeAlertFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(ChangePasswordFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class HomeAlertFragmentSubcomponent implements HomeAlertFragmentBinding {
      public HomeAlertFragmentSubcomponent(HomeAlertFragmentBuilder builder) {
      }

      @Override
      public void inject(ChangePasswordFragment instance) {
        injectChangePasswordFragment(instance);
      }

      public final ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
        ChangePasswordFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class HomeNannyFragmentBuilder extends HomeNannyFragmentBinding.Builder {
      public UpdateParentFragment fragment;

      @Override
      public HomeNannyFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(UpdateParentFragment.class.getCanonicalName() + " must be set");
        }
        return new HomeNannyFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(UpdateParentFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class HomeNannyFragmentSubcomponent implements HomeNannyFragmentBinding {
      public HomeNannyFragmentSubcomponent(HomeNannyFragmentBuilder builder) {
      }

      @Override
      public void inject(UpdateParentFragment instance) {
        injectUpdateParentFragment(instance);
      }

      public final UpdateParentFragment injectUpdateParentFragment(UpdateParentFragment instance) {
        UpdateParentFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class HomeChildFragmentBuilder extends HomeChildFragmentBinding.Builder {
      public ChildrenFragment fragment;

      @Override
      public HomeChildFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(ChildrenFragment.class.getCanonicalName() + " must be set");
        }
        return new HomeChildFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(ChildrenFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class HomeChildFragmentSubcomponent implements HomeChildFragmentBinding {
      public HomeChildFragmentSubcomponent(HomeChildFragmentBuilder builder) {
      }

      @Override
      public void inject(ChildrenFragment instance) {
        injectChildrenFragment(instance);
      }

      public final ChildrenFragment injectChildrenFragment(ChildrenFragment instance) {
        ChildrenFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class HomeTimelineFragmentBuilder extends HomeTimelineFragmentBinding.Builder {
      public UserDataFragment fragment;

      @Override
      public HomeTimelineFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(UserDataFragment.class.getCanonicalName() + " must be set");
        }
        return new HomeTimelineFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(UserDataFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class HomeTimelineFragmentSubcomponent implements HomeTimelineFragmentBinding {
      public HomeTimelineFragmentSubcomponent(HomeTimelineFragmentBuilder builder) {
      }

      @Override
      public void inject(UserDataFragment instance) {
        injectUserDataFragment(instance);
      }

      public final UserDataFragment injectUserDataFragment(UserDataFragment instance) {
        UserDataFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class HomeBillingFragmentBuilder extends HomeBillingFragmentBinding.Builder {
      public SettingsTermsFragment fragment;

      @Override
      public HomeBillingFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(SettingsTermsFragment.class.getCanonicalName() + " must be set");
        }
        return new HomeBillingFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(SettingsTermsFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class HomeBillingFragmentSubcomponent implements HomeBillingFragmentBinding {
      public HomeBillingFragmentSubcomponent(HomeBillingFragmentBuilder builder) {
      }

      @Override
      public void inject(SettingsTermsFragment instance) {
        injectSettingsTermsFragment(instance);
      }

      public final SettingsTermsFragment injectSettingsTermsFragment(SettingsTermsFragment instance) {
        SettingsTermsFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class HomeMessageFragmentBuilder extends HomeMessageFragmentBinding.Builder {
      public SubscriptionFragment fragment;

      @Override
      public HomeMessageFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(SubscriptionFragment.class.getCanonicalName() + " must be set");
        }
        return new HomeMessageFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(SubscriptionFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class HomeMessageFragmentSubcomponent implements HomeMessageFragmentBinding {
      public HomeMessageFragmentSubcomponent(HomeMessageFragmentBuilder builder) {
      }

      @Override
      public void inject(SubscriptionFragment instance) {
        injectSubscriptionFragment(instance);
      }

      public final SubscriptionFragment injectSubscriptionFragment(SubscriptionFragment instance) {
        SubscriptionFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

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
     * The activity is left as it is; no field is set on it.
     */
    @Override
    public void inject(InformationActivity instance) {
    }
  }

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
     * WizardActivity receives only the preference helper, not the view-model factory.
     */
    public final WizardActivity injectWizardActivity(WizardActivity instance) {
      WizardActivityInjector.inject(instance, preferencesProvider.get());
      return instance;
    }
  }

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

    public final MenuManagementActivity injectMenuManagementActivity(MenuManagementActivity instance) {
      MenuManagementActivityInjector.inject(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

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
     * The dispatcher handed to PDFBillingActivity wraps an empty map. No fragment can be injected
     * through it: DispatchingAndroidInjector.inject throws IllegalArgumentException for a class
     * with no factory.
     */
    public final DispatchingAndroidInjector<Fragment> fragmentInjectorProvider() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
    }

    public final Map<Class<? extends Fragment>,
        Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMap() {
      // ImmutableMap.of() with no arguments gives an empty map, so lookups here always miss.
      return ImmutableMap
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>of();
    }

    /**
     * The empty dispatcher is still set, next to the shared view-model factory.
     */
    public final PDFBillingActivity injectPDFBillingActivity(PDFBillingActivity instance) {
      PDFBillingActivityInjector.injectFragmentInjector(instance, fragmentInjectorProvider());
      PDFBillingActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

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

  // Created once for each ProfilActivity injection. Its five fragment builder providers back the
  // dispatcher given to that activity.
  public final class ProfilActivitySubcomponent implements ProfilActivityBinding {
    public Provider<ProfilTabFragmentBinding.Builder> profilTabFragmentBuilderProvider;

    public Provider<ProfilDetailFragmentBinding.Builder> profilDetailFragmentBuilderProvider;

    public Provider<ProfilSettingsFragmentBinding.Builder> profilSettingsFragmentBuilderProvider;

    public Provider<ProfilInfoFragmentBinding.Builder> profilInfoFragmentBuilderProvider;

    public Provider<ProfilChildFragmentBinding.Builder> profilChildFragmentBuilderProvider;

    public ProfilActivitySubcomponent(ProfilActivityBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final ProfilActivityBuilder builder) {
      // Each get() returns a new builder, because a builder keeps the one fragment seeded into it.
      this.profilTabFragmentBuilderProvider = new Provider<ProfilTabFragmentBinding.Builder>() {
        @Override
        public ProfilTabFragmentBinding.Builder get() {
          return new ProfilTabFragmentBuilder();
        }
      };
      this.profilDetailFragmentBuilderProvider = new Provider<ProfilDetailFragmentBinding.Builder>() {
        @Override
        public ProfilDetailFragmentBinding.Builder get() {
          return new ProfilDetailFragmentBuilder();
        }
      };
      this.profilSettingsFragmentBuilderProvider = new Provider<ProfilSettingsFragmentBinding.Builder>() {
        @Override
        public ProfilSettingsFragmentBinding.Builder get() {
          return new ProfilSettingsFragmentBuilder();
        }
      };
      this.profilInfoFragmentBuilderProvider = new Provider<ProfilInfoFragmentBinding.Builder>() {
        @Override
        public ProfilInfoFragmentBinding.Builder get() {
          return new ProfilInfoFragmentBuilder();
        }
      };
      this.profilChildFragmentBuilderProvider = new Provider<ProfilChildFragmentBinding.Builder>() {
        @Override
        public ProfilChildFragmentBinding.Builder get() {
          return new ProfilChildFragmentBuilder();
        }
      };
    }

    @Override
    public void inject(ProfilActivity instance) {
      injectProfilActivity(instance);
    }

    public final DispatchingAndroidInjector<Fragment> fragmentInjectorProvider() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
    }

    public final Map<Class<? extends Fragment>,
        Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMap() {
      // Five key/builder pairs, paired by type. For example, NannyHolidaysFragment goes with
      // ProfilTabFragmentBuilder, whose seed type is NannyHolidaysFragment. ImmutableMap.of throws
      // IllegalArgumentException if two keys are equal.
      return ImmutableMap
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>of(NannyHolidaysFragment.class, (Provider) profilTabFragmentBuilderProvider, SicknessBottomSheetFragment.class, (Provider) profilDetailFragmentBuilderProvider, WeeklyScheduleFragment.class, (Provider) profilSettingsFragmentBuilderProvider, AddAllergieSheet.class, (Provider) profilInfoFragmentBuilderProvider, ChildHealthFragment.class, (Provider) profilChildFragmentBuilderProvider);
    }

    /**
     * The activity gets its own five-entry fragment dispatcher and the shared view-model factory.
     */
    public final ProfilActivity injectProfilActivity(ProfilActivity instance) {
      ProfilActivityInjector.injectFragmentInjector(instance, fragmentInjectorProvider());
      ProfilActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    public final class ProfilTabFragmentBuilder extends ProfilTabFragmentBinding.Builder {
      public NannyHolidaysFragment fragment;

      @Override
      public ProfilTabFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(NannyHolidaysFragment.class.getCanonicalName() + " must be set");
        }
        return new ProfilTabFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(NannyHolidaysFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class ProfilTabFragmentSubcomponent implements ProfilTabFragmentBinding {
      public ProfilTabFragmentSubcomponent(ProfilTabFragmentBuilder builder) {
      }

      @Override
      public void inject(NannyHolidaysFragment instance) {
        injectNannyHolidaysFragment(instance);
      }

      public final NannyHolidaysFragment injectNannyHolidaysFragment(NannyHolidaysFragment instance) {
        NannyHolidaysFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class ProfilDetailFragmentBuilder extends ProfilDetailFragmentBinding.Builder {
      public SicknessBottomSheetFragment fragment;

      @Override
      public ProfilDetailFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(SicknessBottomSheetFragment.class.getCanonicalName() + " must be set");
        }
        return new ProfilDetailFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(SicknessBottomSheetFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class ProfilDetailFragmentSubcomponent implements ProfilDetailFragmentBinding {
      public ProfilDetailFragmentSubcomponent(ProfilDetailFragmentBuilder builder) {
      }

      @Override
      public void inject(SicknessBottomSheetFragment instance) {
        injectProfilDetailFragment(instance);
      }

      public final SicknessBottomSheetFragment injectProfilDetailFragment(SicknessBottomSheetFragment instance) {
        ProfilDetailFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class ProfilSettingsFragmentBuilder extends ProfilSettingsFragmentBinding.Builder {
      public WeeklyScheduleFragment fragment;

      @Override
      public ProfilSettingsFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(WeeklyScheduleFragment.class.getCanonicalName() + " must be set");
        }
        return new ProfilSettingsFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(WeeklyScheduleFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class ProfilSettingsFragmentSubcomponent implements ProfilSettingsFragmentBinding {
      public ProfilSettingsFragmentSubcomponent(ProfilSettingsFragmentBuilder builder) {
      }

      @Override
      public void inject(WeeklyScheduleFragment instance) {
        injectWeeklyScheduleFragment(instance);
      }

      public final WeeklyScheduleFragment injectWeeklyScheduleFragment(WeeklyScheduleFragment instance) {
        WeeklyScheduleFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class ProfilInfoFragmentBuilder extends ProfilInfoFragmentBinding.Builder {
      public AddAllergieSheet fragment;

      @Override
      public ProfilInfoFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(AddAllergieSheet.class.getCanonicalName() + " must be set");
        }
        return new ProfilInfoFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(AddAllergieSheet instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class ProfilInfoFragmentSubcomponent implements ProfilInfoFragmentBinding {
      public ProfilInfoFragmentSubcomponent(ProfilInfoFragmentBuilder builder) {
      }

      @Override
      public void inject(AddAllergieSheet instance) {
        injectProfilInfoFragment(instance);
      }

      public final AddAllergieSheet injectProfilInfoFragment(AddAllergieSheet instance) {
        ProfilInfoFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class ProfilChildFragmentBuilder extends ProfilChildFragmentBinding.Builder {
      public ChildHealthFragment fragment;

      @Override
      public ProfilChildFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(ChildHealthFragment.class.getCanonicalName() + " must be set");
        }
        return new ProfilChildFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(ChildHealthFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class ProfilChildFragmentSubcomponent implements ProfilChildFragmentBinding {
      public ProfilChildFragmentSubcomponent(ProfilChildFragmentBuilder builder) {
      }

      @Override
      public void inject(ChildHealthFragment instance) {
        injectChildHealthFragment(instance);
      }

      public final ChildHealthFragment injectChildHealthFragment(ChildHealthFragment instance) {
        ChildHealthFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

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
     * Same shared view-model factory and preference helper as StartingActivity and CodeActivity.
     */
    public final RegisterActivity injectRegisterActivity(RegisterActivity instance) {
      RegisterActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      RegisterActivityInjector.injectPreferenceHelper(instance, preferencesProvider.get());
      return instance;
    }
  }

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
     * Same two shared objects as RegisterActivity.
     */
    public final MessageExchangeActivity injectMessageExchangeActivity(MessageExchangeActivity instance) {
      MessageExchangeActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      MessageExchangeActivityInjector.injectPreferenceHelper(instance, preferencesProvider.get());
      return instance;
    }
  }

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

  // Created once for each LoginActivity injection. It holds the only fragment builder this
  // activity can dispatch to.
  public final class LoginActivitySubcomponent implements LoginActivityBinding {
    public Provider<LoginFragmentBinding.Builder> loginFragmentBuilderProvider;

    public LoginActivitySubcomponent(LoginActivityBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final LoginActivityBuilder builder) {
      this.loginFragmentBuilderProvider = new Provider<LoginFragmentBinding.Builder>() {
        @Override
        public LoginFragmentBinding.Builder get() {
          return new LoginFragmentBuilder();
        }
      };
    }

    @Override
    public void inject(LoginActivity instance) {
      injectLoginActivity(instance);
    }

    public final DispatchingAndroidInjector<Fragment> fragmentInjectorProvider() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
    }

    public final Map<Class<? extends Fragment>,
        Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMap() {
      // Only ForgottenPasswordFragment is mapped, so any other fragment dispatched under LoginActivity finds
      // no factory.
      return ImmutableMap
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>of(ForgottenPasswordFragment.class, (Provider) loginFragmentBuilderProvider);
    }

    /**
     * The activity gets its fragment dispatcher, the shared view-model factory and the shared
     * preference helper.
     */
    public final LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivityInjector.injectFragmentInjector(instance, fragmentInjectorProvider());
      LoginActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      LoginActivityInjector.injectPreferenceHelper(instance, preferencesProvider.get());
      return instance;
    }

    public final class LoginFragmentBuilder extends LoginFragmentBinding.Builder {
      public ForgottenPasswordFragment fragment;

      @Override
      public LoginFragmentBinding build() {
        if (fragment == null) {
          throw new IllegalStateException(ForgottenPasswordFragment.class.getCanonicalName() + " must be set");
        }
        return new LoginFragmentSubcomponent(this);
      }

      @Override
      public void seedInstance(ForgottenPasswordFragment instance) {
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    public final class LoginFragmentSubcomponent implements LoginFragmentBinding {
      public LoginFragmentSubcomponent(LoginFragmentBuilder builder) {
      }

      @Override
      public void inject(ForgottenPasswordFragment instance) {
        injectLoginFragment(instance);
      }

      public final ForgottenPasswordFragment injectLoginFragment(ForgottenPasswordFragment instance) {
        LoginFragmentInjector.inject(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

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
     * Same two shared objects as RegisterActivity.
     */
    public final CodeActivity injectCodeActivity(CodeActivity instance) {
      CodeActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      CodeActivityInjector.injectPreferenceHelper(instance, preferencesProvider.get());
      return instance;
    }
  }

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

    public final SubscriptionActivity injectSubscriptionActivity(SubscriptionActivity instance) {
      SubscriptionActivityInjector.inject(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Same seed rule as the activity builders, but the seeded object is a service, and build()
  // reports BooFirebaseMessagingService when none was seeded.
  public final class MessagingServiceBuilder extends MessagingServiceBinding.Builder {
    public BooFirebaseMessagingService service;

    @Override
    public MessagingServiceBinding build() {
      if (service == null) {
        throw new IllegalStateException(BooFirebaseMessagingService.class.getCanonicalName() + " must be set");
      }
      return new MessagingServiceSubcomponent(this);
    }

    @Override
    public void seedInstance(BooFirebaseMessagingService instance) {
      this.service = Preconditions.checkNotNull(instance);
    }
  }

  public final class MessagingServiceSubcomponent implements MessagingServiceBinding {
    public MessagingServiceSubcomponent(MessagingServiceBuilder builder) {
    }

    @Override
    public void inject(BooFirebaseMessagingService instance) {
      injectBooFirebaseMessagingService(instance);
    }

    /**
     * The service gets the same three scoped objects that the activities use. If none was made
     * yet, the first userRepositoryProvider.get() also creates the web service, the child DAO and
     * the header interceptor. Through the DAO it creates the device time util, context and
     * preference helper as well.
     */
    public final BooFirebaseMessagingService injectBooFirebaseMessagingService(
        BooFirebaseMessagingService instance) {
      // A first get() here also creates the context and the preference helper that the device time
      // util is built from.
      BooFirebaseMessagingServiceInjector.injectDeviceTimeUtil(instance, deviceTimeUtilProvider.get());
      BooFirebaseMessagingServiceInjector.injectPreferenceHelper(instance, preferencesProvider.get());
      BooFirebaseMessagingServiceInjector.injectUserRepository(instance, userRepositoryProvider.get());
      return instance;
    }
  }
}
