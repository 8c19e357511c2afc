/*
 * Each factory turns a NetworkModule provider method into a Provider that resolves its own
 * dependencies only when get() runs, pulling them from the Providers it was created with. The
 * HeaderInterceptor provider feeds the three HTTP API providers and the user repository. The
 * Application leads to Context, then to PreferenceHelper and DeviceTimeUtil, and from there to
 * ChildDao. The view-model map provider feeds MapViewModelFactoryProvider. These factories keep
 * nothing between calls, so whether two consumers share an instance depends only on the Provider
 * instances passed to create.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

// Providers for the NetworkModule methods, and for the view-model factory made from the view-model
// map. Each get() calls the module again; the component wraps them in DoubleCheck where it shares one.

abstract class HeaderInterceptorFactory implements Factory<HeaderInterceptor> {
  /**
   * Needs no other dependency, and every get() asks the module for an interceptor again.
   */
  public static HeaderInterceptorFactory create(final NetworkModule module) {
    return new HeaderInterceptorFactory() {
      @Override
      public HeaderInterceptor get() {
        return module.provideHeaderInterceptor();
      }
    };
  }
}

abstract class ParentApiFactory implements Factory<ParentApi> {
  /**
   * The interceptor is fetched at each get(), so a shared interceptor provider gives every
   * ParentApi the same interceptor.
   */
  public static ParentApiFactory create(final NetworkModule module, final Provider<HeaderInterceptor> headerInterceptorProvider) {
    return new ParentApiFactory() {
      @Override
      public ParentApi get() {
        return module.provideAlertRetrofitProvider(headerInterceptorProvider.get());
      }
    };
  }
}

abstract class AlertRepositoryFactory implements Factory<AlertRepository> {
  /**
   * AlertRepository depends only on ParentApi, reached through parentApiProvider.
   */
  public static AlertRepositoryFactory create(final NetworkModule module, final Provider<ParentApi> parentApiProvider) {
    return new AlertRepositoryFactory() {
      @Override
      public AlertRepository get() {
        return module.provideAlertRepository(parentApiProvider.get());
      }
    };
  }
}

abstract class ContextFactory implements Factory<Context> {
  /**
   * The application is read through its provider on each call and handed to the module, which
   * returns the Context.
   */
  public static ContextFactory create(final NetworkModule module, final Provider<Application> applicationProvider) {
    return new ContextFactory() {
      @Override
      public Context get() {
        return module.provideContext(applicationProvider.get());
      }
    };
  }
}

abstract class PreferenceHelperFactory implements Factory<PreferenceHelper> {
  /**
   * The Context comes from contextProvider, which is itself built from the Application.
   */
  public static PreferenceHelperFactory create(final NetworkModule module, final Provider<Context> contextProvider) {
    return new PreferenceHelperFactory() {
      @Override
      public PreferenceHelper get() {
        return module.provideSharedPreferencesManager(contextProvider.get());
      }
    };
  }
}

abstract class DeviceTimeUtilFactory implements Factory<DeviceTimeUtil> {
  /**
   * Both arguments are resolved at each get(), Context first and then PreferenceHelper.
   */
  public static DeviceTimeUtilFactory create(final NetworkModule module, final Provider<Context> contextProvider, final Provider<PreferenceHelper> preferenceHelperProvider) {
    return new DeviceTimeUtilFactory() {
      @Override
      public DeviceTimeUtil get() {
        return module.provideBooTools(contextProvider.get(), preferenceHelperProvider.get());
      }
    };
  }
}

abstract class MenuApiFactory implements Factory<MenuApi> {
  /**
   * Built the same way as ParentApiFactory, from the header interceptor.
   */
  public static MenuApiFactory create(final NetworkModule module, final Provider<HeaderInterceptor> headerInterceptorProvider) {
    return new MenuApiFactory() {
      @Override
      public MenuApi get() {
        return module.provideMenuRestApi(headerInterceptorProvider.get());
      }
    };
  }
}

abstract class MenuRepositoryFactory implements Factory<MenuRepository> {
  /**
   * The repository used by the menu screens sits on top of MenuApi.
   */
  public static MenuRepositoryFactory create(final NetworkModule module, final Provider<MenuApi> menuApiProvider) {
    return new MenuRepositoryFactory() {
      @Override
      public MenuRepository get() {
        return module.provideMenuRepository(menuApiProvider.get());
      }
    };
  }
}

abstract class ChildDaoFactory implements Factory<ChildDao> {
  /**
   * Takes the Application directly, plus DeviceTimeUtil, which in turn draws on Context and
   * PreferenceHelper.
   */
  public static ChildDaoFactory create(final NetworkModule module, final Provider<Application> applicationProvider, final Provider<DeviceTimeUtil> deviceTimeUtilProvider) {
    return new ChildDaoFactory() {
      @Override
      public ChildDao get() {
        return module.provideChildDao(applicationProvider.get(), deviceTimeUtilProvider.get());
      }
    };
  }
}

abstract class ParentWebServiceFactory implements Factory<ParentWebService> {
  /**
   * Uses the header interceptor, like the other HTTP APIs.
   */
  public static ParentWebServiceFactory create(final NetworkModule module, final Provider<HeaderInterceptor> headerInterceptorProvider) {
    return new ParentWebServiceFactory() {
      @Override
      public ParentWebService get() {
        return module.provideUserRestApi(headerInterceptorProvider.get());
      }
    };
  }
}

abstract class UserRepositoryFactory implements Factory<UserRepository> {
  /**
   * Three providers are resolved at each get(), in this order: the web service, the DAO and the
   * interceptor.
   */
  public static UserRepositoryFactory create(final NetworkModule module, final Provider<ParentWebService> parentWebServiceProvider, final Provider<ChildDao> childDaoProvider, final Provider<HeaderInterceptor> headerInterceptorProvider) {
    return new UserRepositoryFactory() {
      @Override
      public UserRepository get() {
        return module.provideUserRepository(parentWebServiceProvider.get(), childDaoProvider.get(), headerInterceptorProvider.get());
      }
    };
  }
}

abstract class MapViewModelFactoryProvider implements Factory<MapViewModelFactory> {
  /**
   * The map from view-model classes to their Providers is read at each get(), and each get()
   * returns a new MapViewModelFactory wrapping it.
   */
  public static MapViewModelFactoryProvider create(final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelCreators) {
    return new MapViewModelFactoryProvider() {
      @Override
      public MapViewModelFactory get() {
        return new MapViewModelFactory(viewModelCreators.get());
      }
    };
  }
}
