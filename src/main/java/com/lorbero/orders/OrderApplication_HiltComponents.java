/*
 * Declares the Dagger component tree used by Hilt for this app, with SingletonC at the root. Each
 * builder module names one subcomponent in its subcomponents attribute, which makes that
 * subcomponent a child of whichever component installs the module. SingletonC installs the
 * ActivityRetainedC and ServiceC builders, ActivityRetainedC installs the ActivityC and ViewModelC
 * builders, ActivityC installs the FragmentC and ViewC builders, and FragmentC installs the
 * ViewWithFragmentC builder. A child sees every binding of its ancestors, so a view model or
 * service can receive objects provided by the root modules.
 */
package com.lorbero.orders;

import com.lorbero.orders.debug.DebugNotificationActivity_GeneratedInjector;
import com.lorbero.orders.debug.DebugNotificationViewModel_HiltModules;
import com.lorbero.orders.di.AppModule;
import com.lorbero.orders.di.NetworkModule;
import com.lorbero.orders.di.RepositoryModule;
import com.lorbero.orders.di.ServiceModule;
import com.lorbero.orders.presentation.auth.LoginViewModel_HiltModules;
import com.lorbero.orders.presentation.categories.AddEditCategoryViewModel_HiltModules;
import com.lorbero.orders.presentation.categories.CategoriesViewModel_HiltModules;
import com.lorbero.orders.presentation.createOrder.CreateOrderViewModel_HiltModules;
import com.lorbero.orders.presentation.dashboard.DashboardViewModel_HiltModules;
import com.lorbero.orders.presentation.items.AddEditItemViewModel_HiltModules;
import com.lorbero.orders.presentation.items.ItemDetailsViewModel_HiltModules;
import com.lorbero.orders.presentation.items.ItemsViewModel_HiltModules;
import com.lorbero.orders.presentation.location.LocationViewModel_HiltModules;
import com.lorbero.orders.presentation.navigation.NavigationViewModel_HiltModules;
import com.lorbero.orders.presentation.navigation.UnauthorizedNavigationViewModel_HiltModules;
import com.lorbero.orders.presentation.orders.OrderDetailsViewModel_HiltModules;
import com.lorbero.orders.presentation.orders.OrdersViewModel_HiltModules;
import com.lorbero.orders.presentation.printer.PrinterSettingsViewModel_HiltModules;
import com.lorbero.orders.presentation.profile.ProfileViewModel_HiltModules;
import com.lorbero.orders.presentation.qrCode.QrCodeViewModel_HiltModules;
import com.lorbero.orders.presentation.settings.IconSelectionViewModel_HiltModules;
import com.lorbero.orders.presentation.settings.SettingsViewModel_HiltModules;
import com.lorbero.orders.presentation.signUp.SignUpViewModel_HiltModules;
import com.lorbero.orders.presentation.splash.SplashViewModel_HiltModules;
import com.lorbero.orders.presentation.tableList.TableListDetailsViewModel_HiltModules;
import com.lorbero.orders.presentation.tableList.TableListViewModel_HiltModules;
import com.lorbero.orders.presentation.tableList.TableViewModel_HiltModules;
import com.lorbero.orders.presentation.theme.ThemeViewModel_HiltModules;
import com.lorbero.orders.presentation.viewmodel.StoreSettingsViewModel_HiltModules;
import com.lorbero.orders.service.AppFirebaseMessagingService_GeneratedInjector;
import com.lorbero.orders.service.PrintingForegroundService_GeneratedInjector;
import com.lorbero.orders.service.SimplePrintService_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holds only nested declarations. The hierarchy is expressed purely through annotations and
 * interface lists, so changing where a module or injector is listed changes which component can
 * supply or inject it.
 */
public final class OrderApplication_HiltComponents {
  /**
   * The private constructor prevents instances, because the outer class only serves as a namespace
   * for the component types.
   */
  private OrderApplication_HiltComponents() {
  }

  @Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Makes ActivityRetainedC a child of SingletonC, which installs this module. It also binds that
   * child's builder to the type the retained-component manager requests.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so every ActivityC is created under a retained component. It
   * therefore sees bindings scoped to that retained component.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC next to ActivityCBuilderModule. ViewModelC is therefore a
   * sibling of ActivityC, and neither can see bindings that only the other provides.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, making ViewC a child of the activity component.
   */
  @Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, making FragmentC a child of the activity component.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, so ViewWithFragmentC can reach fragment-level bindings, which ViewC
   * cannot.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Each view model here has its BindsModule in ViewModelC and its KeyModule in ActivityRetainedC,
   * and the two lists name the same view models. A new view model needs an entry in both lists, in
   * the matching component.
   */
  @Subcomponent(
      modules = {
          AddEditCategoryViewModel_HiltModules.BindsModule.class,
          AddEditItemViewModel_HiltModules.BindsModule.class,
          CategoriesViewModel_HiltModules.BindsModule.class,
          CreateOrderViewModel_HiltModules.BindsModule.class,
          DashboardViewModel_HiltModules.BindsModule.class,
          DebugNotificationViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          IconSelectionViewModel_HiltModules.BindsModule.class,
          ItemDetailsViewModel_HiltModules.BindsModule.class,
          ItemsViewModel_HiltModules.BindsModule.class,
          LocationViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          NavigationViewModel_HiltModules.BindsModule.class,
          OrderDetailsViewModel_HiltModules.BindsModule.class,
          OrdersViewModel_HiltModules.BindsModule.class,
          PrinterSettingsViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          QrCodeViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SignUpViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          StoreSettingsViewModel_HiltModules.BindsModule.class,
          TableListDetailsViewModel_HiltModules.BindsModule.class,
          TableListViewModel_HiltModules.BindsModule.class,
          TableViewModel_HiltModules.BindsModule.class,
          ThemeViewModel_HiltModules.BindsModule.class,
          UnauthorizedNavigationViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // ViewModelCBuilderModule binds this builder as ViewModelComponentBuilder. That binding is how
    // a retained component obtains a fresh ViewModelC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * The injector interfaces it implements carry members-injection methods for MainActivity and
   * DebugNotificationActivity. Those activities are therefore injected through this component. The
   * entry-point interfaces let the activity manager fetch the fragment and view builders and the
   * default view-model factory.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      DebugNotificationActivity_GeneratedInjector,
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // This builder is reached through ActivityCBuilderModule's binding in the parent
    // ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Holds the KeyModule half of each view model pair plus the builder modules for ActivityC and
   * ViewModelC. This places activity and view-model components under one retained component. The
   * retained component is reached through the builder entry point that SingletonC implements.
   */
  @Subcomponent(
      modules = {
          AddEditCategoryViewModel_HiltModules.KeyModule.class,
          AddEditItemViewModel_HiltModules.KeyModule.class,
          CategoriesViewModel_HiltModules.KeyModule.class,
          CreateOrderViewModel_HiltModules.KeyModule.class,
          DashboardViewModel_HiltModules.KeyModule.class,
          DebugNotificationViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          IconSelectionViewModel_HiltModules.KeyModule.class,
          ItemDetailsViewModel_HiltModules.KeyModule.class,
          ItemsViewModel_HiltModules.KeyModule.class,
          LocationViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          NavigationViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          OrderDetailsViewModel_HiltModules.KeyModule.class,
          OrdersViewModel_HiltModules.KeyModule.class,
          PrinterSettingsViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          QrCodeViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SignUpViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          StoreSettingsViewModel_HiltModules.KeyModule.class,
          TableListDetailsViewModel_HiltModules.KeyModule.class,
          TableListViewModel_HiltModules.KeyModule.class,
          TableViewModel_HiltModules.KeyModule.class,
          ThemeViewModel_HiltModules.KeyModule.class,
          UnauthorizedNavigationViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      ActivityRetainedComponent,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // This builder is bound as ActivityRetainedComponentBuilder by ActivityRetainedCBuilderModule,
    // which SingletonC installs.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  public abstract static class ServiceC implements AppFirebaseMessagingService_GeneratedInjector,
      PrintingForegroundService_GeneratedInjector,
      SimplePrintService_GeneratedInjector,
      ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Its only module installs the ViewWithFragmentC builder. The entry-point interfaces let a
   * fragment fetch that builder and the default view-model factory from this component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Has no modules and no injector interfaces. Views built with it only reach bindings inherited
   * from FragmentC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Has no modules and no injector interfaces, and sits under ActivityC. It therefore has no
   * access to fragment bindings.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          com.lorbero.orders.presentation.location.AppModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          RepositoryModule.class,
          ServiceModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements OrderApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent, GeneratedComponent {
  }
}
