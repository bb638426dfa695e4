/*
 * Builds the order app's object graph for Hilt. A root singleton container owns the shared network
 * client, API services, repositories, preference stores and printer managers. Nested containers
 * for activities, fragments, views, view models and services borrow those shared objects and add
 * their own. Entry is through Builder, whose build() needs an ApplicationContextModule; each
 * nested container is then made by a builder taken from its parent, which passes down references
 * to every enclosing container. Objects are made on demand by int-keyed SwitchingProvider
 * switches: singletons are cached through DoubleCheck, while view models and use cases are built
 * fresh on each request.
 */
package com.lorbero.orders;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.lorbero.orders.data.api.AuthApiService;
import com.lorbero.orders.data.api.CategoryApiService;
import com.lorbero.orders.data.api.FCMApiService;
import com.lorbero.orders.data.api.ItemApiService;
import com.lorbero.orders.data.api.OrderApiService;
import com.lorbero.orders.data.api.StoreApiService;
import com.lorbero.orders.data.api.TableApiServices;
import com.lorbero.orders.data.preferences.TokenStorage;
import com.lorbero.orders.data.preferences.UserPreferences;
import com.lorbero.orders.data.printer.BluetoothPrinterManager;
import com.lorbero.orders.data.printer.USBPrinterManager;
import com.lorbero.orders.data.printer.UnifiedPrinterManager;
import com.lorbero.orders.data.repository.AuthRepository;
import com.lorbero.orders.data.repository.CategoryRepositoryImpl;
import com.lorbero.orders.data.repository.FCMRepository;
import com.lorbero.orders.data.repository.ItemRepositoryImpl;
import com.lorbero.orders.data.repository.OrderRepository;
import com.lorbero.orders.data.repository.PrinterRepositoryImpl;
import com.lorbero.orders.data.repository.StoreRepository;
import com.lorbero.orders.data.repository.StoreSettingsRepositoryImpl;
import com.lorbero.orders.debug.DebugNotificationActivity;
import com.lorbero.orders.debug.DebugNotificationViewModel;
import com.lorbero.orders.debug.DebugNotificationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.debug.NotificationPrintingDebugHelper;
import com.lorbero.orders.di.AppModule;
import com.lorbero.orders.di.AppModule_ProvideBluetoothPrinterServiceFactory;
import com.lorbero.orders.di.AppModule_ProvideCartRepositoryFactory;
import com.lorbero.orders.di.AppModule_ProvideTokenStorageFactory;
import com.lorbero.orders.di.AppModule_ProvideUserPreferencesFactory;
import com.lorbero.orders.di.NetworkModule;
import com.lorbero.orders.di.NetworkModule_ProvideAuthApiServiceFactory;
import com.lorbero.orders.di.NetworkModule_ProvideAuthInterceptorFactory;
import com.lorbero.orders.di.NetworkModule_ProvideCategoryApiServiceFactory;
import com.lorbero.orders.di.NetworkModule_ProvideFCMApiServiceFactory;
import com.lorbero.orders.di.NetworkModule_ProvideItemApiServiceFactory;
import com.lorbero.orders.di.NetworkModule_ProvideLoggingInterceptorFactory;
import com.lorbero.orders.di.NetworkModule_ProvideOkHttpClientFactory;
import com.lorbero.orders.di.NetworkModule_ProvideOrderApiServiceFactory;
import com.lorbero.orders.di.NetworkModule_ProvideRetrofitFactory;
import com.lorbero.orders.di.NetworkModule_ProvideStoreApiServiceFactory;
import com.lorbero.orders.di.NetworkModule_ProvideTableApiServiceFactory;
import com.lorbero.orders.di.ServiceModule;
import com.lorbero.orders.di.ServiceModule_ProvideBitmapPrintingServiceFactory;
import com.lorbero.orders.di.ServiceModule_ProvideBluetoothPrinterManagerFactory;
import com.lorbero.orders.di.ServiceModule_ProvideUSBPrinterManagerFactory;
import com.lorbero.orders.di.ServiceModule_ProvideUnifiedPrinterManagerFactory;
import com.lorbero.orders.domain.service.AuthenticationService;
import com.lorbero.orders.domain.service.BluetoothPrinterService;
import com.lorbero.orders.domain.service.UnauthorizedResponseHandler;
import com.lorbero.orders.domain.usecase.auth.ChangePasswordUseCase;
import com.lorbero.orders.domain.usecase.auth.GetAuthStatusUseCase;
import com.lorbero.orders.domain.usecase.auth.LoginUseCase;
import com.lorbero.orders.domain.usecase.auth.LogoutUseCase;
import com.lorbero.orders.domain.usecase.category.DeleteCategoryUseCase;
import com.lorbero.orders.domain.usecase.category.GetCategoriesUseCase;
import com.lorbero.orders.domain.usecase.category.ManageCategoryUseCase;
import com.lorbero.orders.domain.usecase.category.UpdateCategoryUseCase;
import com.lorbero.orders.domain.usecase.fcm.FCMUseCase;
import com.lorbero.orders.domain.usecase.item.CreateItemUseCase;
import com.lorbero.orders.domain.usecase.item.DeleteItemUseCase;
import com.lorbero.orders.domain.usecase.item.GetItemByIdUseCase;
import com.lorbero.orders.domain.usecase.item.GetItemsUseCase;
import com.lorbero.orders.domain.usecase.item.UpdateItemUseCase;
import com.lorbero.orders.domain.usecase.item.UpdateItemWithImageUseCase;
import com.lorbero.orders.domain.usecase.order.GetOrderByIdUseCase;
import com.lorbero.orders.domain.usecase.order.GetOrderItemsUseCase;
import com.lorbero.orders.domain.usecase.order.GetOrdersUseCase;
import com.lorbero.orders.domain.usecase.order.MarkOrderAsPaidUseCase;
import com.lorbero.orders.domain.usecase.order.MarkOrderAsPrintedUseCase;
import com.lorbero.orders.domain.usecase.order.UpdateOrderStatusUseCase;
import com.lorbero.orders.domain.usecase.printer.PrintReceiptUseCase;
import com.lorbero.orders.domain.usecase.printer.PrintTableReceiptUseCase;
import com.lorbero.orders.domain.usecase.store.GetOrderStatisticsUseCase;
import com.lorbero.orders.domain.usecase.store.GetStoreProfileUseCase;
import com.lorbero.orders.domain.usecase.store.GetStoreSettingsUseCase;
import com.lorbero.orders.domain.usecase.store.UpdateCategoryNotificationUseCase;
import com.lorbero.orders.domain.usecase.store.UpdatePaymentSettingsUseCase;
import com.lorbero.orders.domain.usecase.store.UpdateStoreProfileUseCase;
import com.lorbero.orders.domain.usecase.store.UpdateStoreSettingsUseCase;
import com.lorbero.orders.presentation.auth.LoginViewModel;
import com.lorbero.orders.presentation.auth.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.categories.AddEditCategoryViewModel;
import com.lorbero.orders.presentation.categories.AddEditCategoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.categories.CategoriesViewModel;
import com.lorbero.orders.presentation.categories.CategoriesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.createOrder.CartRepository;
import com.lorbero.orders.presentation.createOrder.CreateOrderViewModel;
import com.lorbero.orders.presentation.createOrder.CreateOrderViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.dashboard.DashboardViewModel;
import com.lorbero.orders.presentation.dashboard.DashboardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.items.AddEditItemViewModel;
import com.lorbero.orders.presentation.items.AddEditItemViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.items.ItemDetailsViewModel;
import com.lorbero.orders.presentation.items.ItemDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.items.ItemsViewModel;
import com.lorbero.orders.presentation.items.ItemsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.location.AppModule_ProvideGeoPreferencesFactory;
import com.lorbero.orders.presentation.location.GeoLocationRepository;
import com.lorbero.orders.presentation.location.GeoPreferences;
import com.lorbero.orders.presentation.location.LocationViewModel;
import com.lorbero.orders.presentation.location.LocationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.navigation.NavigationViewModel;
import com.lorbero.orders.presentation.navigation.NavigationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.navigation.UnauthorizedNavigationViewModel;
import com.lorbero.orders.presentation.navigation.UnauthorizedNavigationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.orders.OrderDetailsViewModel;
import com.lorbero.orders.presentation.orders.OrderDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.orders.OrdersViewModel;
import com.lorbero.orders.presentation.orders.OrdersViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.orders.UpdateOrderDeliveryStatusUseCase;
import com.lorbero.orders.presentation.orders.UpdateTableUseCase;
import com.lorbero.orders.presentation.printer.PrinterSettingsViewModel;
import com.lorbero.orders.presentation.printer.PrinterSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.profile.ProfileViewModel;
import com.lorbero.orders.presentation.profile.ProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.qrCode.QrCodeViewModel;
import com.lorbero.orders.presentation.qrCode.QrCodeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.settings.GstSettingRepository;
import com.lorbero.orders.presentation.settings.IconSelectionViewModel;
import com.lorbero.orders.presentation.settings.IconSelectionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.settings.SettingsViewModel;
import com.lorbero.orders.presentation.settings.SettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.settings.UpdateGstSettingsUseCase;
import com.lorbero.orders.presentation.signUp.SignUpViewModel;
import com.lorbero.orders.presentation.signUp.SignUpViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.splash.SplashViewModel;
import com.lorbero.orders.presentation.splash.SplashViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.tableList.TableListDetailsViewModel;
import com.lorbero.orders.presentation.tableList.TableListDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.tableList.TableListViewModel;
import com.lorbero.orders.presentation.tableList.TableListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.tableList.TableRepository;
import com.lorbero.orders.presentation.tableList.TableViewModel;
import com.lorbero.orders.presentation.tableList.TableViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.theme.ThemeViewModel;
import com.lorbero.orders.presentation.theme.ThemeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.presentation.viewmodel.StoreSettingsViewModel;
import com.lorbero.orders.presentation.viewmodel.StoreSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lorbero.orders.service.AppFirebaseMessagingService;
import com.lorbero.orders.service.AppFirebaseMessagingService_MembersInjector;
import com.lorbero.orders.service.BitmapPrintingService;
import com.lorbero.orders.service.PrintingForegroundService;
import com.lorbero.orders.service.PrintingForegroundService_MembersInjector;
import com.lorbero.orders.service.SimplePrintService;
import com.lorbero.orders.service.SimplePrintService_MembersInjector;
import com.lorbero.orders.service.SimplePrinterManager;
import com.lorbero.orders.util.BackgroundPrintingTester;
import com.lorbero.orders.util.IconManager;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Keeps no state of its own and serves only as the namespace for the builders and container
 * implementations nested below; the singleton container it builds is the root from which every
 * other container is reached.
 */
public final class DaggerOrderApplication_HiltComponents_SingletonC {
  /**
   * Private, so the static builder() method is the only way to obtain a container from outside
   * this class.
   */
  private DaggerOrderApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on each call. The caller must supply an ApplicationContextModule before
   * build(), or construction fails.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances for the root container. Only the ApplicationContextModule is stored,
   * because the singleton container later reads it to get the application Context. The other
   * setters check their argument and return without storing it, since the code below reaches those
   * modules only through static factory calls.
   */
  public static final class Builder {
    /**
     * Null until applicationContextModule(...) is called. build() rejects a null value, so this is
     * the one mandatory input of the whole graph.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException on a null module; otherwise the
     * builder returns itself and keeps nothing. Factory methods of the di package's AppModule,
     * such as UserPreferences and TokenStorage, are called statically elsewhere in this file.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Overload for the second class named AppModule, the one in the location package that supplies
     * GeoPreferences. Java picks the overload from the argument's declared type, which is why the
     * fully qualified name is needed here. Like the other deprecated setter, it only checks for
     * null.
     */
    @Deprecated
    public Builder appModule(
        com.lorbero.orders.presentation.location.AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Stores the module after a null check so that build() can succeed. If this is called twice,
     * only the last module is kept and the earlier one is replaced.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Accepts the fragment get-context fix wrapper module and null-checks it. The flag that this
     * module relates to is answered by getDisableFragmentGetContextFix in the singleton container,
     * not by this instance.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * Null-checks and drops the network module. The Retrofit, OkHttp, interceptor and API service
     * factories used below are called as static methods, so no module object is needed.
     */
    @Deprecated
    public Builder networkModule(NetworkModule networkModule) {
      Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Null-checks and drops the service module. The bitmap printing service and the Bluetooth, USB
     * and unified printer manager factories it relates to are called statically in
     * SingletonCImpl's switch.
     */
    @Deprecated
    public Builder serviceModule(ServiceModule serviceModule) {
      Preconditions.checkNotNull(serviceModule);
      return this;
    }

    /**
     * Creates the root container. Example: builder().applicationContextModule(m).build() returns a
     * SingletonCImpl whose 36 providers are all assigned, but none of whose objects exist yet,
     * because each provider builds only on its first get().
     */
    public OrderApplication_HiltComponents.SingletonC build() {
      // Throws an IllegalStateException that names ApplicationContextModule when the setter was
      // never called. This stops a null module from reaching the many providers that ask it for a
      // Context.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Builds the retained-activity container. It needs nothing from the caller beyond the root
   * container it was created with, so build() may be called with no setters at all.
   */
  private static final class ActivityRetainedCBuilder implements OrderApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Each call produces a new ActivityRetainedCImpl with its own lazily created lifecycle.
     * Retained containers are not shared between build() calls.
     */
    @Override
    public OrderApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * Builder for one activity's container. It is obtained from
   * ActivityRetainedCImpl.activityComponentBuilder(), which passes in the root and retained
   * containers; the Activity must be set before build().
   */
  private static final class ActivityCBuilder implements OrderApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Rejects null at once with a NullPointerException, so build() only has to check whether
      // this setter was ever called.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public OrderApplication_HiltComponents.ActivityC build() {
      // Throws an IllegalStateException when activity(...) was skipped; otherwise it returns a
      // fresh ActivityCImpl bound to the two parent containers.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builder for a fragment's container, obtained from ActivityCImpl.fragmentComponentBuilder(). It
   * carries all three enclosing containers, so the fragment container can reach singletons and the
   * activity's view-model machinery.
   */
  private static final class FragmentCBuilder implements OrderApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Null is refused here, so the only failure left for build() is a fragment that was never
      // supplied.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public OrderApplication_HiltComponents.FragmentC build() {
      // Requires fragment(...) to have been called first; the Fragment is then handed to
      // FragmentCImpl's constructor together with the parent containers.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builder for a view that sits inside a fragment, reached through
   * FragmentCImpl.viewWithFragmentComponentBuilder(). Unlike ViewCBuilder, it also holds the
   * fragment container.
   */
  private static final class ViewWithFragmentCBuilder implements OrderApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public OrderApplication_HiltComponents.ViewWithFragmentC build() {
      // Will not build until view(...) has supplied a non-null View. It then passes all four
      // parent containers down.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builder for a view attached directly to an activity, obtained from
   * ActivityCImpl.viewComponentBuilder(). It has no fragment container to carry.
   */
  private static final class ViewCBuilder implements OrderApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public OrderApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builder for the view-model container. Both a SavedStateHandle and a ViewModelLifecycle are
   * mandatory, so whoever uses it must call both setters before build(). A new builder, and so a
   * new ViewModelCImpl, is made for each view model.
   */
  private static final class ViewModelCBuilder implements OrderApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Null-checked on entry, like every setter in this file, so a null handle fails here and
      // never reaches the container.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public OrderApplication_HiltComponents.ViewModelC build() {
      // The two checks run in this order. If both values are missing, the missing SavedStateHandle
      // is the one reported.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builder for an Android Service's container, reached from
   * SingletonCImpl.serviceComponentBuilder(). Services hang directly under the root container and
   * skip the retained and activity levels.
   */
  private static final class ServiceCBuilder implements OrderApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public OrderApplication_HiltComponents.ServiceC build() {
      // Throws an IllegalStateException when service(...) was not called; otherwise it builds a
      // ServiceCImpl tied only to the singleton container.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Container for a view inside a fragment. It keeps references to all four enclosing containers
   * and defines no bindings of its own here.
   */
  private static final class ViewWithFragmentCImpl extends OrderApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Self reference kept next to the parent references, in the same form the other containers use
     * when passing themselves to child builders.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Fragment container. It holds no providers of its own: view-model creation is handed to the
   * activity container, and it can open a child container for views inside the fragment.
   */
  private static final class FragmentCImpl extends OrderApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates so that a fragment's view models are created from the same key set and
     * ViewModelCBuilder path as the hosting activity's. That gives both a single registry of 26
     * view-model types.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this container as fragmentCImpl, so the new view container can reach every level
      // above it, down to the singletons.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Container for a view attached straight to an activity. It stores its three parent references
   * and adds no bindings.
   */
  private static final class ViewCImpl extends OrderApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Activity container. It supplies the view-model factory machinery, builders for fragment and
   * view children, and member injection for MainActivity. It caches nothing of its own, so every
   * object it injects comes from SingletonCImpl.
   */
  private static final class ActivityCImpl extends OrderApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the set of view-model keys with a new ViewModelCBuilder rooted at this activity's
      // retained container. The keys name the classes this graph can build; the builder yields a
      // fresh ViewModelCImpl for each view model that is created.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Returns 26 keys, one for each view model in ViewModelCImpl.getHiltViewModelMap, and each
      // KeyModule provide() call yields one of them. Adding a view model to one list and not the
      // other puts the two lists out of step.
      return ImmutableSet.<String>of(AddEditCategoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AddEditItemViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CategoriesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CreateOrderViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DashboardViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DebugNotificationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), IconSelectionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ItemDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ItemsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LocationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NavigationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OrderDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OrdersViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PrinterSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(), QrCodeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignUpViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SplashViewModel_HiltModules_KeyModule_ProvideFactory.provide(), StoreSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TableListDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TableListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TableViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ThemeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), UnauthorizedNavigationViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Each call makes a new builder. The view-model container it builds receives the retained
      // container and the singleton, never this activity container.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this container in so the fragment container can delegate view-model lookups back to
      // getHiltInternalFactoryFactory().
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Each call yields an independent builder for a view placed directly in this activity.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      // Forwards to the private helper, which fills MainActivity's injected members and returns
      // the same instance.
      injectMainActivity2(mainActivity);
    }

    @Override
    public void injectDebugNotificationActivity(DebugNotificationActivity debugNotificationActivity) {
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
      // Fills three fields from singleton-scoped providers, so every MainActivity instance
      // receives the same FCMUseCase, UnifiedPrinterManager and BackgroundPrintingTester objects.
      // The first get() on fCMUseCaseProvider may build the whole network chain, from Retrofit
      // down to TokenStorage.
      MainActivity_MembersInjector.injectFcmUseCase(instance, singletonCImpl.fCMUseCaseProvider.get());
      MainActivity_MembersInjector.injectUnifiedPrinterManager(instance, singletonCImpl.provideUnifiedPrinterManagerProvider.get());
      MainActivity_MembersInjector.injectBackgroundPrintingTester(instance, singletonCImpl.backgroundPrintingTesterProvider.get());
      return instance;
    }
  }

  /**
   * View-model container, built once per view model request. It turns 26 view-model classes into
   * providers and builds their constructor arguments from fresh use cases plus singleton
   * repositories and services taken from SingletonCImpl.
   */
  private static final class ViewModelCImpl extends OrderApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Set in initialize(), which the constructor calls, so none of these providers is null once
     * construction ends. They are plain SwitchingProviders with no caching, so each get() builds a
     * new view model.
     */
    private Provider<AddEditCategoryViewModel> addEditCategoryViewModelProvider;

    private Provider<AddEditItemViewModel> addEditItemViewModelProvider;

    private Provider<CategoriesViewModel> categoriesViewModelProvider;

    private Provider<CreateOrderViewModel> createOrderViewModelProvider;

    private Provider<DashboardViewModel> dashboardViewModelProvider;

    private Provider<DebugNotificationViewModel> debugNotificationViewModelProvider;

    private Provider<IconSelectionViewModel> iconSelectionViewModelProvider;

    private Provider<ItemDetailsViewModel> itemDetailsViewModelProvider;

    private Provider<ItemsViewModel> itemsViewModelProvider;

    private Provider<LocationViewModel> locationViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<NavigationViewModel> navigationViewModelProvider;

    private Provider<OrderDetailsViewModel> orderDetailsViewModelProvider;

    private Provider<OrdersViewModel> ordersViewModelProvider;

    private Provider<PrinterSettingsViewModel> printerSettingsViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<QrCodeViewModel> qrCodeViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<SignUpViewModel> signUpViewModelProvider;

    private Provider<SplashViewModel> splashViewModelProvider;

    private Provider<StoreSettingsViewModel> storeSettingsViewModelProvider;

    private Provider<TableListDetailsViewModel> tableListDetailsViewModelProvider;

    private Provider<TableListViewModel> tableListViewModelProvider;

    private Provider<TableViewModel> tableViewModelProvider;

    private Provider<ThemeViewModel> themeViewModelProvider;

    private Provider<UnauthorizedNavigationViewModel> unauthorizedNavigationViewModelProvider;

    /**
     * The SavedStateHandle and ViewModelLifecycle supplied to ViewModelCBuilder arrive here and
     * are handed on to initialize().
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * The use-case factories from here down are unscoped: each call makes a new use case around a
     * shared repository. For example, building AddEditCategoryViewModel calls
     * getCategoriesUseCase() once and building CategoriesViewModel calls it again. That gives two
     * GetCategoriesUseCase objects, both wrapping the single CategoryRepositoryImpl.
     */
    private ManageCategoryUseCase manageCategoryUseCase() {
      return new ManageCategoryUseCase(singletonCImpl.categoryRepositoryImplProvider.get());
    }

    private GetCategoriesUseCase getCategoriesUseCase() {
      return new GetCategoriesUseCase(singletonCImpl.categoryRepositoryImplProvider.get());
    }

    private UpdateCategoryUseCase updateCategoryUseCase() {
      return new UpdateCategoryUseCase(singletonCImpl.categoryRepositoryImplProvider.get());
    }

    private DeleteCategoryUseCase deleteCategoryUseCase() {
      return new DeleteCategoryUseCase(singletonCImpl.categoryRepositoryImplProvider.get());
    }

    /**
     * The logout, login, change-password and auth-status use cases all wrap the one cached
     * AuthRepository. Whatever that repository holds is therefore shared by each of them and by
     * SignUpViewModel and SplashViewModel.
     */
    private LogoutUseCase logoutUseCase() {
      return new LogoutUseCase(singletonCImpl.authRepositoryProvider.get());
    }

    private GetOrderStatisticsUseCase getOrderStatisticsUseCase() {
      return new GetOrderStatisticsUseCase(singletonCImpl.orderRepositoryProvider.get());
    }

    private GetItemByIdUseCase getItemByIdUseCase() {
      return new GetItemByIdUseCase(singletonCImpl.itemRepositoryImplProvider.get());
    }

    private GetItemsUseCase getItemsUseCase() {
      return new GetItemsUseCase(singletonCImpl.itemRepositoryImplProvider.get());
    }

    private DeleteItemUseCase deleteItemUseCase() {
      return new DeleteItemUseCase(singletonCImpl.itemRepositoryImplProvider.get());
    }

    /**
     * Not cached: every LocationViewModel gets its own GeoLocationRepository, built on the
     * singleton FCMApiService.
     */
    private GeoLocationRepository geoLocationRepository() {
      return new GeoLocationRepository(singletonCImpl.provideFCMApiServiceProvider.get());
    }

    private LoginUseCase loginUseCase() {
      return new LoginUseCase(singletonCImpl.authRepositoryProvider.get());
    }

    private ChangePasswordUseCase changePasswordUseCase() {
      return new ChangePasswordUseCase(singletonCImpl.authRepositoryProvider.get());
    }

    private GetAuthStatusUseCase getAuthStatusUseCase() {
      return new GetAuthStatusUseCase(singletonCImpl.authRepositoryProvider.get());
    }

    private GetOrderByIdUseCase getOrderByIdUseCase() {
      return new GetOrderByIdUseCase(singletonCImpl.orderRepositoryProvider.get());
    }

    private GetOrderItemsUseCase getOrderItemsUseCase() {
      return new GetOrderItemsUseCase(singletonCImpl.orderRepositoryProvider.get());
    }

    /**
     * Named deleteOrderItemUseCase and written with its full package name because the order
     * package's DeleteItemUseCase has the same simple name as the item package's DeleteItemUseCase
     * imported above. This one wraps OrderRepository; the other wraps ItemRepositoryImpl.
     */
    private com.lorbero.orders.domain.usecase.order.DeleteItemUseCase deleteOrderItemUseCase() {
      return new com.lorbero.orders.domain.usecase.order.DeleteItemUseCase(singletonCImpl.orderRepositoryProvider.get());
    }

    private UpdateOrderStatusUseCase updateOrderStatusUseCase() {
      return new UpdateOrderStatusUseCase(singletonCImpl.orderRepositoryProvider.get());
    }

    private PrintReceiptUseCase printReceiptUseCase() {
      return new PrintReceiptUseCase(singletonCImpl.printerRepositoryImplProvider.get());
    }

    /**
     * Marking paid and marking printed go through separate use-case objects, but both reach the
     * same OrderRepository instance.
     */
    private MarkOrderAsPaidUseCase markOrderAsPaidUseCase() {
      return new MarkOrderAsPaidUseCase(singletonCImpl.orderRepositoryProvider.get());
    }

    private MarkOrderAsPrintedUseCase markOrderAsPrintedUseCase() {
      return new MarkOrderAsPrintedUseCase(singletonCImpl.orderRepositoryProvider.get());
    }

    private UpdateOrderDeliveryStatusUseCase updateOrderDeliveryStatusUseCase() {
      return new UpdateOrderDeliveryStatusUseCase(singletonCImpl.orderRepositoryProvider.get());
    }

    private UpdateTableUseCase updateTableUseCase() {
      return new UpdateTableUseCase(singletonCImpl.orderRepositoryProvider.get());
    }

    private GetStoreProfileUseCase getStoreProfileUseCase() {
      return new GetStoreProfileUseCase(singletonCImpl.storeRepositoryProvider.get());
    }

    private UpdateStoreProfileUseCase updateStoreProfileUseCase() {
      return new UpdateStoreProfileUseCase(singletonCImpl.storeRepositoryProvider.get());
    }

    private CreateItemUseCase createItemUseCase() {
      return new CreateItemUseCase(singletonCImpl.itemRepositoryImplProvider.get());
    }

    private UpdateItemUseCase updateItemUseCase() {
      return new UpdateItemUseCase(singletonCImpl.itemRepositoryImplProvider.get());
    }

    /**
     * Besides the item repository, this use case receives the application Context, read from the
     * stored ApplicationContextModule through its static factory on every call.
     */
    private UpdateItemWithImageUseCase updateItemWithImageUseCase() {
      return new UpdateItemWithImageUseCase(singletonCImpl.itemRepositoryImplProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private GetOrdersUseCase getOrdersUseCase() {
      return new GetOrdersUseCase(singletonCImpl.orderRepositoryProvider.get());
    }

    private GetStoreSettingsUseCase getStoreSettingsUseCase() {
      return new GetStoreSettingsUseCase(singletonCImpl.storeSettingsRepositoryImplProvider.get());
    }

    /**
     * Built fresh on each call around the singleton StoreApiService. Only
     * updateGstSettingsUseCase() calls it, so each SettingsViewModel ends up with its own
     * GstSettingRepository.
     */
    private GstSettingRepository gstSettingRepository() {
      return new GstSettingRepository(singletonCImpl.provideStoreApiServiceProvider.get());
    }

    private UpdateGstSettingsUseCase updateGstSettingsUseCase() {
      // Calls gstSettingRepository() inline, so that repository exists only through this use case
      // and lives as long as it does.
      return new UpdateGstSettingsUseCase(gstSettingRepository(), singletonCImpl.provideUserPreferencesProvider.get());
    }

    private UpdateStoreSettingsUseCase updateStoreSettingsUseCase() {
      return new UpdateStoreSettingsUseCase(singletonCImpl.storeSettingsRepositoryImplProvider.get());
    }

    private UpdatePaymentSettingsUseCase updatePaymentSettingsUseCase() {
      return new UpdatePaymentSettingsUseCase(singletonCImpl.storeSettingsRepositoryImplProvider.get());
    }

    private UpdateCategoryNotificationUseCase updateCategoryNotificationUseCase() {
      return new UpdateCategoryNotificationUseCase(singletonCImpl.storeSettingsRepositoryImplProvider.get());
    }

    /**
     * Table receipts and ordinary receipts use separate use cases that share the single
     * PrinterRepositoryImpl.
     */
    private PrintTableReceiptUseCase printTableReceiptUseCase() {
      return new PrintTableReceiptUseCase(singletonCImpl.printerRepositoryImplProvider.get());
    }

    /**
     * Assigns provider ids 0 to 25 in the same order as the view-model fields and the case labels
     * in SwitchingProvider.get(). An id that does not match its field would make that field's
     * provider build a different view-model class.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Example: addEditCategoryViewModelProvider.get() reaches case 0 and returns a new
      // AddEditCategoryViewModel on every call.
      this.addEditCategoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.addEditItemViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.categoriesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.createOrderViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.dashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.debugNotificationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.iconSelectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.itemDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.itemsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.locationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.navigationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.orderDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.ordersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.printerSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.qrCodeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.signUpViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.splashViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.storeSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.tableListDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.tableListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.tableViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.themeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.unauthorizedNavigationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);


    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Maps each view model's fully qualified class name to its provider; the 26 entries match
      // the expected size given to the builder. The raw Provider casts widen Provider<XViewModel>
      // to Provider<ViewModel>, which generics will not do directly. Example: a lookup of the
      // OrdersViewModel name returns ordersViewModelProvider, whose id 13 selects that case.
      // Guava's build() rejects duplicate keys, so a repeated name fails when this method runs.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(26).put("com.lorbero.orders.presentation.categories.AddEditCategoryViewModel", ((Provider) addEditCategoryViewModelProvider)).put("com.lorbero.orders.presentation.items.AddEditItemViewModel", ((Provider) addEditItemViewModelProvider)).put("com.lorbero.orders.presentation.categories.CategoriesViewModel", ((Provider) categoriesViewModelProvider)).put("com.lorbero.orders.presentation.createOrder.CreateOrderViewModel", ((Provider) createOrderViewModelProvider)).put("com.lorbero.orders.presentation.dashboard.DashboardViewModel", ((Provider) dashboardViewModelProvider)).put("com.lorbero.orders.debug.DebugNotificationViewModel", ((Provider) debugNotificationViewModelProvider)).put("com.lorbero.orders.presentation.settings.IconSelectionViewModel", ((Provider) iconSelectionViewModelProvider)).put("com.lorbero.orders.presentation.items.ItemDetailsViewModel", ((Provider) itemDetailsViewModelProvider)).put("com.lorbero.orders.presentation.items.ItemsViewModel", ((Provider) itemsViewModelProvider)).put("com.lorbero.orders.presentation.location.LocationViewModel", ((Provider) locationViewModelProvider)).put("com.lorbero.orders.presentation.auth.LoginViewModel", ((Provider) loginViewModelProvider)).put("com.lorbero.orders.presentation.navigation.NavigationViewModel", ((Provider) navigationViewModelProvider)).put("com.lorbero.orders.presentation.orders.OrderDetailsViewModel", ((Provider) orderDetailsViewModelProvider)).put("com.lorbero.orders.presentation.orders.OrdersViewModel", ((Provider) ordersViewModelProvider)).put("com.lorbero.orders.presentation.printer.PrinterSettingsViewModel", ((Provider) printerSettingsViewModelProvider)).put("com.lorbero.orders.presentation.profile.ProfileViewModel", ((Provider) profileViewModelProvider)).put("com.lorbero.orders.presentation.qrCode.QrCodeViewModel", ((Provider) qrCodeViewModelProvider)).put("com.lorbero.orders.presentation.settings.SettingsViewModel", ((Provider) settingsViewModelProvider)).put("com.lorbero.orders.presentation.signUp.SignUpViewModel", ((Provider) signUpViewModelProvider)).put("com.lorbero.orders.presentation.splash.SplashViewModel", ((Provider) splashViewModelProvider)).put("com.lorbero.orders.presentation.viewmodel.StoreSettingsViewModel", ((Provider) storeSettingsViewModelProvider)).put("com.lorbero.orders.presentation.tableList.TableListDetailsViewModel", ((Provider) tableListDetailsViewModelProvider)).put("com.lorbero.orders.presentation.tableList.TableListViewModel", ((Provider) tableListViewModelProvider)).put("com.lorbero.orders.presentation.tableList.TableViewModel", ((Provider) tableViewModelProvider)).put("com.lorbero.orders.presentation.theme.ThemeViewModel", ((Provider) themeViewModelProvider)).put("com.lorbero.orders.presentation.navigation.UnauthorizedNavigationViewModel", ((Provider) unauthorizedNavigationViewModelProvider)).build();
    }

    /**
     * One provider class serves every view model, and the int id picks which constructor runs. It
     * holds the three containers whose factories and cached providers it may need.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction time; it must be one of the case labels in get(), or get() fails.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.lorbero.orders.presentation.categories.AddEditCategoryViewModel 
          // Two separate use cases are created here, both over the shared CategoryRepositoryImpl.
          return (T) new AddEditCategoryViewModel(viewModelCImpl.manageCategoryUseCase(), viewModelCImpl.getCategoriesUseCase());

          case 1: // com.lorbero.orders.presentation.items.AddEditItemViewModel 
          // Arguments are built in order: five fresh use cases, then the application Context.
          // getCategoriesUseCase() gives this view model its own instance even though other view
          // models use the same use-case type.
          return (T) new AddEditItemViewModel(viewModelCImpl.createItemUseCase(), viewModelCImpl.updateItemUseCase(), viewModelCImpl.updateItemWithImageUseCase(), viewModelCImpl.getItemByIdUseCase(), viewModelCImpl.getCategoriesUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.lorbero.orders.presentation.categories.CategoriesViewModel 
          return (T) new CategoriesViewModel(viewModelCImpl.getCategoriesUseCase(), viewModelCImpl.updateCategoryUseCase(), viewModelCImpl.deleteCategoryUseCase());

          case 3: // com.lorbero.orders.presentation.createOrder.CreateOrderViewModel 
          // Mixes fresh use cases with singletons. UserPreferences, OrderApiService and
          // CartRepository come from cached providers, so every CreateOrderViewModel receives the
          // same CartRepository object.
          return (T) new CreateOrderViewModel(viewModelCImpl.getItemsUseCase(), singletonCImpl.provideUserPreferencesProvider.get(), singletonCImpl.provideOrderApiServiceProvider.get(), viewModelCImpl.printReceiptUseCase(), singletonCImpl.provideCartRepositoryProvider.get());

          case 4: // com.lorbero.orders.presentation.dashboard.DashboardViewModel 
          // getOrderStatisticsUseCase wraps OrderRepository, while StoreRepository and
          // UserPreferences are passed straight in as singletons.
          return (T) new DashboardViewModel(viewModelCImpl.logoutUseCase(), viewModelCImpl.getOrderStatisticsUseCase(), singletonCImpl.storeRepositoryProvider.get(), singletonCImpl.provideUserPreferencesProvider.get());

          case 5: // com.lorbero.orders.debug.DebugNotificationViewModel 
          // The debug helper is cached at the root, so every DebugNotificationViewModel shares one
          // NotificationPrintingDebugHelper.
          return (T) new DebugNotificationViewModel(singletonCImpl.notificationPrintingDebugHelperProvider.get());

          case 6: // com.lorbero.orders.presentation.settings.IconSelectionViewModel 
          return (T) new IconSelectionViewModel(singletonCImpl.iconManagerProvider.get());

          case 7: // com.lorbero.orders.presentation.items.ItemDetailsViewModel 
          return (T) new ItemDetailsViewModel(viewModelCImpl.getItemByIdUseCase());

          case 8: // com.lorbero.orders.presentation.items.ItemsViewModel 
          // updateItemUseCase() here is a different instance from the one AddEditItemViewModel
          // receives, though both wrap ItemRepositoryImpl.
          return (T) new ItemsViewModel(viewModelCImpl.getItemsUseCase(), viewModelCImpl.getCategoriesUseCase(), viewModelCImpl.deleteItemUseCase(), viewModelCImpl.updateItemUseCase());

          case 9: // com.lorbero.orders.presentation.location.LocationViewModel 
          // A fresh GeoLocationRepository is paired with the cached UserPreferences and the cached
          // GeoPreferences from the location package's module.
          return (T) new LocationViewModel(viewModelCImpl.geoLocationRepository(), singletonCImpl.provideUserPreferencesProvider.get(), singletonCImpl.provideGeoPreferencesProvider.get());

          case 10: // com.lorbero.orders.presentation.auth.LoginViewModel 
          // Receives three auth use cases and the singleton FCMUseCase, the same instance
          // MainActivity and AppFirebaseMessagingService receive.
          return (T) new LoginViewModel(viewModelCImpl.loginUseCase(), viewModelCImpl.changePasswordUseCase(), viewModelCImpl.getAuthStatusUseCase(), singletonCImpl.fCMUseCaseProvider.get());

          case 11: // com.lorbero.orders.presentation.navigation.NavigationViewModel 
          return (T) new NavigationViewModel(singletonCImpl.authenticationServiceProvider.get(), singletonCImpl.provideUserPreferencesProvider.get());

          case 12: // com.lorbero.orders.presentation.orders.OrderDetailsViewModel 
          // The longest argument list: eleven arguments, nine of them use cases built fresh for
          // this one view model. printReceiptUseCase wraps the singleton PrinterRepositoryImpl,
          // and the singleton UnifiedPrinterManager and StoreRepository are passed in directly.
          return (T) new OrderDetailsViewModel(viewModelCImpl.getOrderByIdUseCase(), viewModelCImpl.getOrderItemsUseCase(), viewModelCImpl.deleteOrderItemUseCase(), viewModelCImpl.updateOrderStatusUseCase(), viewModelCImpl.printReceiptUseCase(), viewModelCImpl.markOrderAsPaidUseCase(), viewModelCImpl.markOrderAsPrintedUseCase(), singletonCImpl.provideUnifiedPrinterManagerProvider.get(), singletonCImpl.storeRepositoryProvider.get(), viewModelCImpl.updateOrderDeliveryStatusUseCase(), viewModelCImpl.updateTableUseCase());

          case 13: // com.lorbero.orders.presentation.orders.OrdersViewModel 
          // Needs four fresh use cases; three of them (status, delivery status and receipt
          // printing) are the same types OrderDetailsViewModel gets, as separate objects.
          return (T) new OrdersViewModel(viewModelCImpl.getOrdersUseCase(), viewModelCImpl.updateOrderStatusUseCase(), viewModelCImpl.updateOrderDeliveryStatusUseCase(), viewModelCImpl.printReceiptUseCase());

          case 14: // com.lorbero.orders.presentation.printer.PrinterSettingsViewModel 
          // Receives the same UnifiedPrinterManager and BackgroundPrintingTester singletons that
          // MainActivity is injected with, so both work with one object of each type.
          return (T) new PrinterSettingsViewModel(singletonCImpl.provideUnifiedPrinterManagerProvider.get(), singletonCImpl.backgroundPrintingTesterProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.fCMUseCaseProvider.get());

          case 15: // com.lorbero.orders.presentation.profile.ProfileViewModel 
          return (T) new ProfileViewModel(viewModelCImpl.getStoreProfileUseCase(), viewModelCImpl.updateStoreProfileUseCase());

          case 16: // com.lorbero.orders.presentation.qrCode.QrCodeViewModel 
          // QrCodeViewModel takes no constructor arguments.
          return (T) new QrCodeViewModel();

          case 17: // com.lorbero.orders.presentation.settings.SettingsViewModel 
          // updateGstSettingsUseCase() builds a new GstSettingRepository for this view model
          // alone. The other five arguments are use cases or cached singletons.
          return (T) new SettingsViewModel(viewModelCImpl.getStoreSettingsUseCase(), viewModelCImpl.updateGstSettingsUseCase(), viewModelCImpl.updateStoreSettingsUseCase(), singletonCImpl.provideUserPreferencesProvider.get(), singletonCImpl.provideGeoPreferencesProvider.get(), singletonCImpl.storeRepositoryProvider.get());

          case 18: // com.lorbero.orders.presentation.signUp.SignUpViewModel 
          // SignUpViewModel uses AuthRepository directly rather than going through a use case.
          return (T) new SignUpViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.provideUserPreferencesProvider.get());

          case 19: // com.lorbero.orders.presentation.splash.SplashViewModel 
          return (T) new SplashViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.storeRepositoryProvider.get(), singletonCImpl.provideUserPreferencesProvider.get());

          case 20: // com.lorbero.orders.presentation.viewmodel.StoreSettingsViewModel 
          return (T) new StoreSettingsViewModel(viewModelCImpl.getStoreSettingsUseCase(), viewModelCImpl.updateStoreSettingsUseCase(), viewModelCImpl.updatePaymentSettingsUseCase(), viewModelCImpl.updateCategoryNotificationUseCase());

          case 21: // com.lorbero.orders.presentation.tableList.TableListDetailsViewModel 
          // Seven arguments. The TableApiServices singleton is passed directly here rather than
          // through TableRepository, which TableViewModel uses instead.
          return (T) new TableListDetailsViewModel(singletonCImpl.provideTableApiServiceProvider.get(), singletonCImpl.provideUserPreferencesProvider.get(), singletonCImpl.provideUnifiedPrinterManagerProvider.get(), viewModelCImpl.printTableReceiptUseCase(), viewModelCImpl.updateOrderStatusUseCase(), viewModelCImpl.updateOrderDeliveryStatusUseCase(), viewModelCImpl.printReceiptUseCase());

          case 22: // com.lorbero.orders.presentation.tableList.TableListViewModel 
          return (T) new TableListViewModel(singletonCImpl.provideTableApiServiceProvider.get(), singletonCImpl.provideUserPreferencesProvider.get());

          case 23: // com.lorbero.orders.presentation.tableList.TableViewModel 
          // TableViewModel's only dependency is the cached TableRepository.
          return (T) new TableViewModel(singletonCImpl.tableRepositoryProvider.get());

          case 24: // com.lorbero.orders.presentation.theme.ThemeViewModel 
          return (T) new ThemeViewModel(singletonCImpl.provideUserPreferencesProvider.get());

          case 25: // com.lorbero.orders.presentation.navigation.UnauthorizedNavigationViewModel 
          // Receives the same UnauthorizedResponseHandler object that was passed to the OkHttp
          // auth interceptor factory in SingletonCImpl.
          return (T) new UnauthorizedNavigationViewModel(singletonCImpl.unauthorizedResponseHandlerProvider.get());

          // Reached only if an id outside 0 to 25 was assigned; the AssertionError carries the bad
          // id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Retained-activity container. It holds one lazily created ActivityRetainedLifecycle and hands
   * out activity-container builders; view-model containers are also rooted here, through
   * ActivityCImpl.
   */
  private static final class ActivityRetainedCImpl extends OrderApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Wrapped in DoubleCheck, so getActivityRetainedLifecycle() returns one object for the life
      // of this container, created on the first call. Without the wrapper, each call would produce
      // a new lifecycle.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity created under this retained container gets a builder holding both the
      // singleton and this container.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Uses the same id-switch scheme as the view-model provider, with a single case.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Obtains the lifecycle from Hilt's lifecycle-module factory, which takes no arguments.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Service container. It builds its own fresh use cases, separate from those in ViewModelCImpl,
   * and uses them and the singletons to fill injected members of three service classes.
   */
  private static final class ServiceCImpl extends OrderApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    /**
     * Each injection of PrintingForegroundService calls these, so every service instance gets new
     * use-case objects wrapping the shared OrderRepository and PrinterRepositoryImpl.
     */
    private GetOrderByIdUseCase getOrderByIdUseCase() {
      return new GetOrderByIdUseCase(singletonCImpl.orderRepositoryProvider.get());
    }

    private GetOrderItemsUseCase getOrderItemsUseCase() {
      return new GetOrderItemsUseCase(singletonCImpl.orderRepositoryProvider.get());
    }

    private PrintReceiptUseCase printReceiptUseCase() {
      return new PrintReceiptUseCase(singletonCImpl.printerRepositoryImplProvider.get());
    }

    /**
     * The public injection entry points forward to private helpers, each of which fills the
     * instance's fields and returns it.
     */
    @Override
    public void injectAppFirebaseMessagingService(AppFirebaseMessagingService appFirebaseMessagingService) {
      injectAppFirebaseMessagingService2(appFirebaseMessagingService);
    }

    @Override
    public void injectPrintingForegroundService(PrintingForegroundService printingForegroundService) {
      injectPrintingForegroundService2(printingForegroundService);
    }

    @Override
    public void injectSimplePrintService(SimplePrintService simplePrintService) {
      injectSimplePrintService2(simplePrintService);
    }

    private AppFirebaseMessagingService injectAppFirebaseMessagingService2(
        AppFirebaseMessagingService instance) {
      // Both members are singletons, so the messaging service shares its FCMUseCase and
      // UserPreferences with MainActivity and the view models.
      AppFirebaseMessagingService_MembersInjector.injectFcmUseCase(instance, singletonCImpl.fCMUseCaseProvider.get());
      AppFirebaseMessagingService_MembersInjector.injectUserPreferences(instance, singletonCImpl.provideUserPreferencesProvider.get());
      return instance;
    }

    private PrintingForegroundService injectPrintingForegroundService2(
        PrintingForegroundService instance) {
      // Fills five members in this order. The three use cases are new on each call, while the
      // printer manager and preferences are the shared cached objects.
      PrintingForegroundService_MembersInjector.injectGetOrderByIdUseCase(instance, getOrderByIdUseCase());
      PrintingForegroundService_MembersInjector.injectGetOrderItemsUseCase(instance, getOrderItemsUseCase());
      PrintingForegroundService_MembersInjector.injectPrintReceiptUseCase(instance, printReceiptUseCase());
      PrintingForegroundService_MembersInjector.injectUnifiedPrinterManager(instance, singletonCImpl.provideUnifiedPrinterManagerProvider.get());
      PrintingForegroundService_MembersInjector.injectUserPreferences(instance, singletonCImpl.provideUserPreferencesProvider.get());
      return instance;
    }

    private SimplePrintService injectSimplePrintService2(SimplePrintService instance) {
      // SimplePrinterManager is cached. When it is first created, it gets its own
      // GetOrderByIdUseCase and GetOrderItemsUseCase through SingletonCImpl's helper methods.
      SimplePrintService_MembersInjector.injectSimplePrinterManager(instance, singletonCImpl.simplePrinterManagerProvider.get());
      return instance;
    }
  }

  /**
   * Root container. It owns 36 lazily built, cached providers and the application context module;
   * every other container reaches shared objects through its reference to this instance.
   */
  private static final class SingletonCImpl extends OrderApplication_HiltComponents.SingletonC {
    /**
     * Read by every provider that needs the application Context, through
     * ApplicationContextModule_ProvideContextFactory.provideContext.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self reference handed to each SwitchingProvider and child builder, so they can reach the
     * provider fields.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Every provider field below is assigned in initialize() before the constructor returns, and
     * each wraps a SwitchingProvider in DoubleCheck. Each object is therefore created at most
     * once, on its first get(), and later calls return that same instance.
     */
    private Provider<HttpLoggingInterceptor> provideLoggingInterceptorProvider;

    private Provider<TokenStorage> provideTokenStorageProvider;

    /**
     * UserPreferences is widely shared: the auth interceptor, UnauthorizedResponseHandler, many
     * repositories, the printer managers and several view models all receive this one instance.
     */
    private Provider<UserPreferences> provideUserPreferencesProvider;

    private Provider<UnauthorizedResponseHandler> unauthorizedResponseHandlerProvider;

    private Provider<Interceptor> provideAuthInterceptorProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    /**
     * There is one Retrofit, so every API service provider below builds its service over the same
     * OkHttpClient and interceptors.
     */
    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<FCMApiService> provideFCMApiServiceProvider;

    private Provider<FCMRepository> fCMRepositoryProvider;

    private Provider<FCMUseCase> fCMUseCaseProvider;

    private Provider<BitmapPrintingService> provideBitmapPrintingServiceProvider;

    private Provider<BluetoothPrinterManager> provideBluetoothPrinterManagerProvider;

    private Provider<USBPrinterManager> provideUSBPrinterManagerProvider;

    /**
     * Combines the Bluetooth and USB managers. It is injected into MainActivity,
     * PrintingForegroundService and several view models, all of which receive one object.
     */
    private Provider<UnifiedPrinterManager> provideUnifiedPrinterManagerProvider;

    private Provider<StoreApiService> provideStoreApiServiceProvider;

    private Provider<OrderApiService> provideOrderApiServiceProvider;

    private Provider<StoreRepository> storeRepositoryProvider;

    private Provider<BackgroundPrintingTester> backgroundPrintingTesterProvider;

    private Provider<CategoryApiService> provideCategoryApiServiceProvider;

    private Provider<CategoryRepositoryImpl> categoryRepositoryImplProvider;

    private Provider<ItemApiService> provideItemApiServiceProvider;

    private Provider<ItemRepositoryImpl> itemRepositoryImplProvider;

    private Provider<BluetoothPrinterService> provideBluetoothPrinterServiceProvider;

    /**
     * OrderRepository is shared by every order use case in all containers and by
     * PrinterRepositoryImpl.
     */
    private Provider<OrderRepository> orderRepositoryProvider;

    private Provider<PrinterRepositoryImpl> printerRepositoryImplProvider;

    private Provider<CartRepository> provideCartRepositoryProvider;

    private Provider<AuthApiService> provideAuthApiServiceProvider;

    private Provider<AuthRepository> authRepositoryProvider;

    private Provider<NotificationPrintingDebugHelper> notificationPrintingDebugHelperProvider;

    private Provider<IconManager> iconManagerProvider;

    private Provider<GeoPreferences> provideGeoPreferencesProvider;

    private Provider<AuthenticationService> authenticationServiceProvider;

    private Provider<StoreSettingsRepositoryImpl> storeSettingsRepositoryImplProvider;

    private Provider<TableApiServices> provideTableApiServiceProvider;

    private Provider<TableRepository> tableRepositoryProvider;

    private Provider<SimplePrinterManager> simplePrinterManagerProvider;

    /**
     * The module is stored before initialize() runs, so providers that read
     * applicationContextModule later always find it set.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Helpers used only by SimplePrinterManager's case. Like the other use-case factories, they
     * create a new use case on each call.
     */
    private GetOrderByIdUseCase getOrderByIdUseCase() {
      return new GetOrderByIdUseCase(orderRepositoryProvider.get());
    }

    private GetOrderItemsUseCase getOrderItemsUseCase() {
      return new GetOrderItemsUseCase(orderRepositoryProvider.get());
    }

    /**
     * Returns an empty set, so this graph supplies no value for the fragment get-context fix flag.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder; the retained container it builds keeps a reference back
      // to this singleton.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Services are built directly under the root, so a ServiceCImpl sees only singletons and its
      // own use cases.
      return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public void injectOrderApplication(OrderApplication orderApplication) {
    }

    /**
     * Assignment order here does not decide creation order. DoubleCheck providers build nothing
     * until get() is first called, and each SwitchingProvider reads its dependencies through these
     * fields at that point. The only requirement is that every field is set before any get(),
     * which holds because this method completes inside the constructor.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // The id given to each provider is its case label in SwitchingProvider.get(), not the
      // field's position, and the ids follow dependency order. For example, fCMUseCaseProvider
      // gets id 0 while its deepest dependency, TokenStorage, gets id 8.
      this.provideLoggingInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<HttpLoggingInterceptor>(singletonCImpl, 5));
      this.provideTokenStorageProvider = DoubleCheck.provider(new SwitchingProvider<TokenStorage>(singletonCImpl, 8));
      this.provideUserPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<UserPreferences>(singletonCImpl, 7));
      this.unauthorizedResponseHandlerProvider = DoubleCheck.provider(new SwitchingProvider<UnauthorizedResponseHandler>(singletonCImpl, 9));
      this.provideAuthInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<Interceptor>(singletonCImpl, 6));
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 4));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 3));
      this.provideFCMApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<FCMApiService>(singletonCImpl, 2));
      this.fCMRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FCMRepository>(singletonCImpl, 1));
      // The first get() here runs case 0, then FCMRepository (1), FCMApiService (2), Retrofit (3)
      // and OkHttpClient (4). The client needs the logging interceptor (5) and the auth
      // interceptor (6). The auth interceptor needs UserPreferences (7), which needs TokenStorage
      // (8), and UnauthorizedResponseHandler (9), which reuses the now cached UserPreferences. Ten
      // objects are created, each once.
      this.fCMUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<FCMUseCase>(singletonCImpl, 0));
      this.provideBitmapPrintingServiceProvider = DoubleCheck.provider(new SwitchingProvider<BitmapPrintingService>(singletonCImpl, 12));
      this.provideStoreApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<StoreApiService>(singletonCImpl, 14));
      this.provideOrderApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<OrderApiService>(singletonCImpl, 15));
      this.storeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<StoreRepository>(singletonCImpl, 13));
      this.provideBluetoothPrinterManagerProvider = DoubleCheck.provider(new SwitchingProvider<BluetoothPrinterManager>(singletonCImpl, 11));
      this.provideUSBPrinterManagerProvider = DoubleCheck.provider(new SwitchingProvider<USBPrinterManager>(singletonCImpl, 16));
      // The first get() builds case 10, which needs the Bluetooth manager (11). That pulls in
      // BitmapPrintingService (12) and StoreRepository (13), which needs StoreApiService (14) and
      // OrderApiService (15), both over the cached Retrofit. The USB manager (16) then reuses the
      // cached BitmapPrintingService, so the two printer managers share one instance.
      this.provideUnifiedPrinterManagerProvider = DoubleCheck.provider(new SwitchingProvider<UnifiedPrinterManager>(singletonCImpl, 10));
      this.backgroundPrintingTesterProvider = DoubleCheck.provider(new SwitchingProvider<BackgroundPrintingTester>(singletonCImpl, 17));
      this.provideCategoryApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<CategoryApiService>(singletonCImpl, 19));
      this.categoryRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<CategoryRepositoryImpl>(singletonCImpl, 18));
      this.provideItemApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<ItemApiService>(singletonCImpl, 21));
      this.itemRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<ItemRepositoryImpl>(singletonCImpl, 20));
      this.provideBluetoothPrinterServiceProvider = DoubleCheck.provider(new SwitchingProvider<BluetoothPrinterService>(singletonCImpl, 23));
      this.orderRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<OrderRepository>(singletonCImpl, 24));
      // PrinterRepositoryImpl (22) needs BluetoothPrinterService (23), the unified manager (10),
      // StoreRepository (13) and OrderRepository (24). Its id therefore sits between the ids of
      // those dependencies.
      this.printerRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<PrinterRepositoryImpl>(singletonCImpl, 22));
      this.provideCartRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CartRepository>(singletonCImpl, 25));
      this.provideAuthApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<AuthApiService>(singletonCImpl, 27));
      // AuthRepository (26) depends on AuthApiService (27). AuthenticationService (31) later
      // reuses this cached repository instead of building its own.
      this.authRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepository>(singletonCImpl, 26));
      this.notificationPrintingDebugHelperProvider = DoubleCheck.provider(new SwitchingProvider<NotificationPrintingDebugHelper>(singletonCImpl, 28));
      this.iconManagerProvider = DoubleCheck.provider(new SwitchingProvider<IconManager>(singletonCImpl, 29));
      this.provideGeoPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<GeoPreferences>(singletonCImpl, 30));
      this.authenticationServiceProvider = DoubleCheck.provider(new SwitchingProvider<AuthenticationService>(singletonCImpl, 31));
      this.storeSettingsRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<StoreSettingsRepositoryImpl>(singletonCImpl, 32));
      this.provideTableApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<TableApiServices>(singletonCImpl, 33));
      this.tableRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TableRepository>(singletonCImpl, 34));
      this.simplePrinterManagerProvider = DoubleCheck.provider(new SwitchingProvider<SimplePrinterManager>(singletonCImpl, 35));
    }

    /**
     * Root-level id switch. One class whose get() builds whichever of the 36 singleton types its
     * id names, reading dependencies through the container's cached providers so shared objects
     * are never duplicated.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.lorbero.orders.domain.usecase.fcm.FCMUseCase 
          return (T) new FCMUseCase(singletonCImpl.fCMRepositoryProvider.get());

          case 1: // com.lorbero.orders.data.repository.FCMRepository 
          // UserPreferences comes second. On the usual first path through FCMUseCase, the
          // FCMApiService chain has already created it by way of the auth interceptor.
          return (T) new FCMRepository(singletonCImpl.provideFCMApiServiceProvider.get(), singletonCImpl.provideUserPreferencesProvider.get());

          case 2: // com.lorbero.orders.data.api.FCMApiService 
          return (T) NetworkModule_ProvideFCMApiServiceFactory.provideFCMApiService(singletonCImpl.provideRetrofitProvider.get());

          case 3: // retrofit2.Retrofit 
          // Retrofit is built on the single OkHttpClient, so every API service shares one client,
          // its interceptors and its connection pool.
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.provideOkHttpClientProvider.get());

          case 4: // okhttp3.OkHttpClient 
          // Java evaluates arguments left to right, so on the first call the logging interceptor
          // is created before the auth interceptor.
          return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.provideLoggingInterceptorProvider.get(), singletonCImpl.provideAuthInterceptorProvider.get());

          case 5: // okhttp3.logging.HttpLoggingInterceptor 
          return (T) NetworkModule_ProvideLoggingInterceptorFactory.provideLoggingInterceptor();

          case 6: // okhttp3.Interceptor 
          // The auth interceptor holds UserPreferences and UnauthorizedResponseHandler. Both are
          // cached, so the interceptor and UnauthorizedNavigationViewModel share one handler.
          return (T) NetworkModule_ProvideAuthInterceptorFactory.provideAuthInterceptor(singletonCImpl.provideUserPreferencesProvider.get(), singletonCImpl.unauthorizedResponseHandlerProvider.get());

          case 7: // com.lorbero.orders.data.preferences.UserPreferences 
          // UserPreferences is built over TokenStorage, and both are given the same application
          // Context.
          return (T) AppModule_ProvideUserPreferencesFactory.provideUserPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideTokenStorageProvider.get());

          case 8: // com.lorbero.orders.data.preferences.TokenStorage 
          return (T) AppModule_ProvideTokenStorageFactory.provideTokenStorage(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 9: // com.lorbero.orders.domain.service.UnauthorizedResponseHandler 
          // The handler takes only UserPreferences, which is why its id can follow the preference
          // providers in the chain.
          return (T) new UnauthorizedResponseHandler(singletonCImpl.provideUserPreferencesProvider.get());

          case 10: // com.lorbero.orders.data.printer.UnifiedPrinterManager 
          // Combines the Bluetooth and USB managers into the one printer object the rest of the
          // app asks for.
          return (T) ServiceModule_ProvideUnifiedPrinterManagerFactory.provideUnifiedPrinterManager(singletonCImpl.provideBluetoothPrinterManagerProvider.get(), singletonCImpl.provideUSBPrinterManagerProvider.get());

          case 11: // com.lorbero.orders.data.printer.BluetoothPrinterManager 
          // The Bluetooth manager takes four dependencies, including StoreRepository and
          // UserPreferences. Creating it also creates the store and order API services if they are
          // not yet cached.
          return (T) ServiceModule_ProvideBluetoothPrinterManagerFactory.provideBluetoothPrinterManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideBitmapPrintingServiceProvider.get(), singletonCImpl.storeRepositoryProvider.get(), singletonCImpl.provideUserPreferencesProvider.get());

          case 12: // com.lorbero.orders.service.BitmapPrintingService 
          return (T) ServiceModule_ProvideBitmapPrintingServiceFactory.provideBitmapPrintingService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 13: // com.lorbero.orders.data.repository.StoreRepository 
          // StoreRepository uses two API services plus preferences and the Context. It is shared
          // by the Bluetooth manager, PrinterRepositoryImpl, SimplePrinterManager and several view
          // models.
          return (T) new StoreRepository(singletonCImpl.provideStoreApiServiceProvider.get(), singletonCImpl.provideOrderApiServiceProvider.get(), singletonCImpl.provideUserPreferencesProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 14: // com.lorbero.orders.data.api.StoreApiService 
          return (T) NetworkModule_ProvideStoreApiServiceFactory.provideStoreApiService(singletonCImpl.provideRetrofitProvider.get());

          case 15: // com.lorbero.orders.data.api.OrderApiService 
          return (T) NetworkModule_ProvideOrderApiServiceFactory.provideOrderApiService(singletonCImpl.provideRetrofitProvider.get());

          case 16: // com.lorbero.orders.data.printer.USBPrinterManager 
          // When reached through case 10, BitmapPrintingService is already cached, so this call
          // creates only the USB manager.
          return (T) ServiceModule_ProvideUSBPrinterManagerFactory.provideUSBPrinterManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideBitmapPrintingServiceProvider.get());

          case 17: // com.lorbero.orders.util.BackgroundPrintingTester 
          // Built with no dependencies, and cached so MainActivity and PrinterSettingsViewModel
          // share it.
          return (T) new BackgroundPrintingTester();

          case 18: // com.lorbero.orders.data.repository.CategoryRepositoryImpl 
          // The category and item repositories each take their own API service built on the shared
          // Retrofit, plus the shared UserPreferences.
          return (T) new CategoryRepositoryImpl(singletonCImpl.provideCategoryApiServiceProvider.get(), singletonCImpl.provideUserPreferencesProvider.get());

          case 19: // com.lorbero.orders.data.api.CategoryApiService 
          return (T) NetworkModule_ProvideCategoryApiServiceFactory.provideCategoryApiService(singletonCImpl.provideRetrofitProvider.get());

          case 20: // com.lorbero.orders.data.repository.ItemRepositoryImpl 
          return (T) new ItemRepositoryImpl(singletonCImpl.provideItemApiServiceProvider.get(), singletonCImpl.provideUserPreferencesProvider.get());

          case 21: // com.lorbero.orders.data.api.ItemApiService 
          return (T) NetworkModule_ProvideItemApiServiceFactory.provideItemApiService(singletonCImpl.provideRetrofitProvider.get());

          case 22: // com.lorbero.orders.data.repository.PrinterRepositoryImpl 
          // Arguments are evaluated in order, so if StoreRepository or OrderRepository is not yet
          // cached, it is created during this call.
          return (T) new PrinterRepositoryImpl(singletonCImpl.provideBluetoothPrinterServiceProvider.get(), singletonCImpl.provideUnifiedPrinterManagerProvider.get(), singletonCImpl.storeRepositoryProvider.get(), singletonCImpl.orderRepositoryProvider.get());

          case 23: // com.lorbero.orders.domain.service.BluetoothPrinterService 
          return (T) AppModule_ProvideBluetoothPrinterServiceFactory.provideBluetoothPrinterService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 24: // com.lorbero.orders.data.repository.OrderRepository 
          // OrderRepository takes only the order API service and preferences, so building it never
          // touches the printer chain.
          return (T) new OrderRepository(singletonCImpl.provideOrderApiServiceProvider.get(), singletonCImpl.provideUserPreferencesProvider.get());

          case 25: // com.lorbero.orders.presentation.createOrder.CartRepository 
          // CartRepository comes from a no-argument factory and is cached, so every
          // CreateOrderViewModel receives the same instance.
          return (T) AppModule_ProvideCartRepositoryFactory.provideCartRepository();

          case 26: // com.lorbero.orders.data.repository.AuthRepository 
          return (T) new AuthRepository(singletonCImpl.provideAuthApiServiceProvider.get(), singletonCImpl.provideUserPreferencesProvider.get());

          case 27: // com.lorbero.orders.data.api.AuthApiService 
          return (T) NetworkModule_ProvideAuthApiServiceFactory.provideAuthApiService(singletonCImpl.provideRetrofitProvider.get());

          case 28: // com.lorbero.orders.debug.NotificationPrintingDebugHelper 
          // The debug helper receives the shared UnifiedPrinterManager, so it works with the same
          // printer object as the rest of the app.
          return (T) new NotificationPrintingDebugHelper(singletonCImpl.provideUserPreferencesProvider.get(), singletonCImpl.provideUnifiedPrinterManagerProvider.get());

          case 29: // com.lorbero.orders.util.IconManager 
          return (T) new IconManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 30: // com.lorbero.orders.presentation.location.GeoPreferences 
          // GeoPreferences comes from the location package's AppModule factory, which is separate
          // from the di package's AppModule used for UserPreferences.
          return (T) AppModule_ProvideGeoPreferencesFactory.provideGeoPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 31: // com.lorbero.orders.domain.service.AuthenticationService 
          // AuthenticationService reuses the cached AuthRepository and UserPreferences rather than
          // creating its own.
          return (T) new AuthenticationService(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.provideUserPreferencesProvider.get());

          case 32: // com.lorbero.orders.data.repository.StoreSettingsRepositoryImpl 
          return (T) new StoreSettingsRepositoryImpl(singletonCImpl.provideStoreApiServiceProvider.get(), singletonCImpl.provideUserPreferencesProvider.get());

          case 33: // com.lorbero.orders.data.api.TableApiServices 
          return (T) NetworkModule_ProvideTableApiServiceFactory.provideTableApiService(singletonCImpl.provideRetrofitProvider.get());

          case 34: // com.lorbero.orders.presentation.tableList.TableRepository 
          // TableRepository wraps the same TableApiServices instance that the table-list view
          // models receive directly.
          return (T) new TableRepository(singletonCImpl.provideTableApiServiceProvider.get(), singletonCImpl.provideUserPreferencesProvider.get());

          case 35: // com.lorbero.orders.service.SimplePrinterManager 
          // Calls this container's own helper methods, so SimplePrinterManager's two use cases are
          // new objects. Because the manager itself is cached, it keeps them for the container's
          // lifetime.
          return (T) new SimplePrinterManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getOrderByIdUseCase(), singletonCImpl.getOrderItemsUseCase(), singletonCImpl.storeRepositoryProvider.get(), singletonCImpl.provideUserPreferencesProvider.get());

          // Only an id outside 0 to 35 reaches this line; the AssertionError reports that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
