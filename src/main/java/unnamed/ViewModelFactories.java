/*
 * Dagger Factory classes, one per view model: each static create captures providers for the view
 * model's constructor arguments and returns an anonymous subclass whose get reads every provider
 * at that moment and passes the results on. Since providers are read on each get rather than at
 * create, a scoped binding yields the same dependency every time and an unscoped one a fresh
 * object per view model.
 */
package unnamed;

import dagger.internal.Factory;

import javax.inject.Provider;

// Each factory makes a new view model on every get(); the component decides which ones are shared.

abstract class AlertListViewModelFactory implements Factory<AlertListViewModel> {
  /**
   * get passes the alert repository first and the time util second, the constructor's own order.
   */
  public static AlertListViewModelFactory create(final Provider<AlertRepository> alertRepositoryProvider, final Provider<DeviceTimeUtil> deviceTimeUtilProvider) {
    return new AlertListViewModelFactory() {
      @Override
      public AlertListViewModel get() {
        return new AlertListViewModel(alertRepositoryProvider.get(), deviceTimeUtilProvider.get());
      }
    };
  }
}

abstract class StartingViewModelFactory implements Factory<StartingViewModel> {
  /**
   * Nothing to inject, so no providers; each get builds a StartingViewModel whose constructor
   * already sets its CompositeDisposable state.
   */
  public static StartingViewModelFactory create() {
    return new StartingViewModelFactory() {
      @Override
      public StartingViewModel get() {
        return new StartingViewModel();
      }
    };
  }
}

abstract class DayNoteViewModelFactory implements Factory<DayNoteViewModel> {
  /**
   * Also dependency-free: two get calls give two separate DayNoteViewModel objects.
   */
  public static DayNoteViewModelFactory create() {
    return new DayNoteViewModelFactory() {
      @Override
      public DayNoteViewModel get() {
        return new DayNoteViewModel();
      }
    };
  }
}

abstract class MenuManagementViewModelFactory implements Factory<MenuManagementViewModel> {
  /**
   * One provider, read anew on each get, supplies the menu repository.
   */
  public static MenuManagementViewModelFactory create(final Provider<MenuRepository> menuRepositoryProvider) {
    return new MenuManagementViewModelFactory() {
      @Override
      public MenuManagementViewModel get() {
        return new MenuManagementViewModel(menuRepositoryProvider.get());
      }
    };
  }
}

abstract class NannySearchViewModelFactory implements Factory<NannySearchViewModel> {
  /**
   * Four providers in constructor order: child DAO, preference helper, time util, then user
   * repository.
   */
  public static NannySearchViewModelFactory create(final Provider<ChildDao> childDaoProvider, final Provider<PreferenceHelper> preferenceHelperProvider, final Provider<DeviceTimeUtil> deviceTimeUtilProvider, final Provider<UserRepository> userRepositoryProvider) {
    return new NannySearchViewModelFactory() {
      @Override
      public NannySearchViewModel get() {
        return new NannySearchViewModel(childDaoProvider.get(), preferenceHelperProvider.get(), deviceTimeUtilProvider.get(), userRepositoryProvider.get());
      }
    };
  }
}

abstract class ChildViewModelFactory implements Factory<ChildViewModel> {
  /**
   * Same four dependency types as the nanny search factory but ordered time util, user repository,
   * child DAO, preference helper, matching this constructor; since all four types differ, a wrong
   * order does not compile.
   */
  public static ChildViewModelFactory create(final Provider<DeviceTimeUtil> deviceTimeUtilProvider, final Provider<UserRepository> userRepositoryProvider, final Provider<ChildDao> childDaoProvider, final Provider<PreferenceHelper> preferenceHelperProvider) {
    return new ChildViewModelFactory() {
      @Override
      public ChildViewModel get() {
        return new ChildViewModel(deviceTimeUtilProvider.get(), userRepositoryProvider.get(), childDaoProvider.get(), preferenceHelperProvider.get());
      }
    };
  }
}

abstract class ChildBillingViewModelFactory implements Factory<ChildBillingViewModel> {
  /**
   * Child DAO before user repository, as the billing view model's constructor takes them.
   */
  public static ChildBillingViewModelFactory create(final Provider<ChildDao> childDaoProvider, final Provider<UserRepository> userRepositoryProvider) {
    return new ChildBillingViewModelFactory() {
      @Override
      public ChildBillingViewModel get() {
        return new ChildBillingViewModel(childDaoProvider.get(), userRepositoryProvider.get());
      }
    };
  }
}

abstract class ChildInfoViewModelFactory implements Factory<ChildInfoViewModel> {
  /**
   * Takes only a user repository provider, read on each get.
   */
  public static ChildInfoViewModelFactory create(final Provider<UserRepository> userRepositoryProvider) {
    return new ChildInfoViewModelFactory() {
      @Override
      public ChildInfoViewModel get() {
        return new ChildInfoViewModel(userRepositoryProvider.get());
      }
    };
  }
}

abstract class ParentRegistrationViewModelFactory implements Factory<ParentRegistrationViewModel> {
  /**
   * Same three providers, in the same order, as the account factory: DAO, preferences, user
   * repository.
   */
  public static ParentRegistrationViewModelFactory create(final Provider<ChildDao> childDaoProvider, final Provider<PreferenceHelper> preferenceHelperProvider, final Provider<UserRepository> userRepositoryProvider) {
    return new ParentRegistrationViewModelFactory() {
      @Override
      public ParentRegistrationViewModel get() {
        return new ParentRegistrationViewModel(childDaoProvider.get(), preferenceHelperProvider.get(), userRepositoryProvider.get());
      }
    };
  }
}

abstract class ExchangeViewModelFactory implements Factory<ExchangeViewModel> {
  /**
   * Preferences, alert repository and user repository; the only factory here that takes both
   * repositories.
   */
  public static ExchangeViewModelFactory create(final Provider<PreferenceHelper> preferenceHelperProvider, final Provider<AlertRepository> alertRepositoryProvider, final Provider<UserRepository> userRepositoryProvider) {
    return new ExchangeViewModelFactory() {
      @Override
      public ExchangeViewModel get() {
        return new ExchangeViewModel(preferenceHelperProvider.get(), alertRepositoryProvider.get(), userRepositoryProvider.get());
      }
    };
  }
}

abstract class AccountViewModelFactory implements Factory<AccountViewModel> {
  /**
   * Built exactly like the parent registration factory's get; only the constructed class differs.
   */
  public static AccountViewModelFactory create(final Provider<ChildDao> childDaoProvider, final Provider<PreferenceHelper> preferenceHelperProvider, final Provider<UserRepository> userRepositoryProvider) {
    return new AccountViewModelFactory() {
      @Override
      public AccountViewModel get() {
        return new AccountViewModel(childDaoProvider.get(), preferenceHelperProvider.get(), userRepositoryProvider.get());
      }
    };
  }
}

abstract class RegistrationViewModelFactory implements Factory<RegistrationViewModel> {
  /**
   * Preferences then user repository, the same pair the subscription purchase factory takes.
   */
  public static RegistrationViewModelFactory create(final Provider<PreferenceHelper> preferenceHelperProvider, final Provider<UserRepository> userRepositoryProvider) {
    return new RegistrationViewModelFactory() {
      @Override
      public RegistrationViewModel get() {
        return new RegistrationViewModel(preferenceHelperProvider.get(), userRepositoryProvider.get());
      }
    };
  }
}

abstract class SubscriptionPurchaseViewModelFactory implements Factory<SubscriptionPurchaseViewModel> {
  /**
   * Same pair and order as registration; each get reads both providers again.
   */
  public static SubscriptionPurchaseViewModelFactory create(final Provider<PreferenceHelper> preferenceHelperProvider, final Provider<UserRepository> userRepositoryProvider) {
    return new SubscriptionPurchaseViewModelFactory() {
      @Override
      public SubscriptionPurchaseViewModel get() {
        return new SubscriptionPurchaseViewModel(preferenceHelperProvider.get(), userRepositoryProvider.get());
      }
    };
  }
}
