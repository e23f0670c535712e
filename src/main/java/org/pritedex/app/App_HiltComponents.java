/*
 * Defines the Dagger component tree for the App, with SingletonC as the root and each other
 * component reached only through the builder its parent exposes. Each small module pairs a
 * subcomponents declaration with a @Binds method, so the parent graph can hand out that child's
 * builder under the Hilt builder interface. The path runs SingletonC to ActivityRetainedC to
 * ActivityC to FragmentC to ViewWithFragmentC; ActivityC also leads to ViewC, ActivityRetainedC to
 * ViewModelC, and SingletonC to ServiceC. A child sees all of its ancestors' bindings but none of
 * its siblings', so a parent instance must exist before any child can be built.
 */
package org.pritedex.app;

import dagger.Binds;
import dagger.Component;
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
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import org.pritedex.app.ui.activity.MainActivity_GeneratedInjector;
import org.pritedex.app.ui.activity.downloads.DownloadsActivity_GeneratedInjector;
import org.pritedex.app.ui.activity.downloads.DownloadsViewModel_HiltModules;
import org.pritedex.app.ui.activity.player.PlayerActivity_GeneratedInjector;
import org.pritedex.app.ui.activity.player.PlayerViewModel_HiltModules;
import org.pritedex.app.ui.activity.resource.ResourceActivity_GeneratedInjector;
import org.pritedex.app.ui.activity.resource.ResourceViewModel_HiltModules;
import org.pritedex.app.ui.screen.explore.ExploreViewModel_HiltModules;
import org.pritedex.app.ui.screen.explore.notifications.NotificationsViewModel_HiltModules;
import org.pritedex.app.ui.screen.favourites.FavouritesViewModel_HiltModules;
import org.pritedex.app.ui.screen.profile.history.HistoryViewModel_HiltModules;

/**
 * A class containing each component and module that Hilt generates.
 */
public final class App_HiltComponents {
  /**
   * The private constructor blocks instances, so the class serves only as a namespace for the
   * nested components and modules.
   */
  private App_HiltComponents() {
  }

  /**
   * A Dagger component that corresponds to {@code SingletonComponent}.
   */
  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * A module that binds the corresponding {@link ActivityRetainedComponentBuilder}.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Maps a request for Hilt's ActivityRetainedComponentBuilder in the SingletonC graph to
     * ActivityRetainedC.Builder. Together with subcomponents = ActivityRetainedC.class, this is
     * how the root creates the retained child. Without it, nothing in SingletonC could supply that
     * builder type.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * A module that binds the corresponding {@link ServiceComponentBuilder}.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * ServiceC hangs directly off SingletonC, so a service graph sees singleton bindings and
     * nothing from the activity, retained or view-model levels.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * A Dagger subcomponent for the {@code ActivityRetainedComponent}.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          DownloadsViewModel_HiltModules.KeyModule.class,
          ExploreViewModel_HiltModules.KeyModule.class,
          FavouritesViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HistoryViewModel_HiltModules.KeyModule.class,
          NotificationsViewModel_HiltModules.KeyModule.class,
          PlayerViewModel_HiltModules.KeyModule.class,
          ResourceViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Extending ActivityRetainedComponentBuilder makes this Dagger builder the object that
    // ActivityRetainedCBuilderModule binds. Callers therefore work only with the Hilt type. This
    // subcomponent installs each view model's KeyModule, while the matching BindsModules sit one
    // level down in ViewModelC, so the keys live at the retained level.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A module that binds the corresponding {@link ActivityComponentBuilder}.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Installed in ActivityRetainedC, so every ActivityC is created from a retained component. An
     * activity graph can then reach retained-scoped bindings as well as singleton ones.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * A module that binds the corresponding {@link ViewModelComponentBuilder}.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * ViewModelC is a sibling of ActivityC under ActivityRetainedC. View models thus see retained
     * and singleton bindings plus their own BindsModules, but never bindings that exist only in
     * ActivityC or below it.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * A Dagger subcomponent for the {@code ActivityComponent}.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      MainActivity_GeneratedInjector,
      DownloadsActivity_GeneratedInjector,
      PlayerActivity_GeneratedInjector,
      ResourceActivity_GeneratedInjector {
    // Because ActivityC implements the MainActivity, DownloadsActivity, PlayerActivity and
    // ResourceActivity injector interfaces, each of those activities is injected from the
    // activity-level graph. That graph sees ActivityC bindings plus everything from
    // ActivityRetainedC and SingletonC.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * A module that binds the corresponding {@link FragmentComponentBuilder}.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * FragmentC is created from an ActivityC, so fragment injection sees the bindings of the
     * activity component it was built from and of all that component's ancestors.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * A module that binds the corresponding {@link ViewComponentBuilder}.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * ViewC is built from ActivityC alone, for views with no fragment. ViewWithFragmentC is
     * reached instead through FragmentC, which is why the two view components have different
     * parents.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * A Dagger subcomponent for the {@code ViewModelComponent}.
   */
  @Subcomponent(
      modules = {
          DownloadsViewModel_HiltModules.BindsModule.class,
          ExploreViewModel_HiltModules.BindsModule.class,
          FavouritesViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HistoryViewModel_HiltModules.BindsModule.class,
          NotificationsViewModel_HiltModules.BindsModule.class,
          PlayerViewModel_HiltModules.BindsModule.class,
          ResourceViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // This builder is what ViewModelCBuilderModule binds as ViewModelComponentBuilder. A fresh
    // ViewModelC comes from the retained parent, and within it the BindsModules and
    // HiltWrapper_HiltViewModelFactory_ViewModelModule supply the view model bindings.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * A Dagger subcomponent for the {@code FragmentComponent}.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Extends FragmentComponentBuilder so that FragmentCBuilderModule can expose it. FragmentC's
     * only installed module, ViewWithFragmentCBuilderModule, then gives each fragment graph the
     * means to build ViewWithFragmentC children.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A module that binds the corresponding {@link ViewWithFragmentComponentBuilder}.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Installed in FragmentC, so a ViewWithFragmentC sees fragment-level bindings in addition to
     * activity, retained and singleton ones, unlike ViewC, whose nearest parent is ActivityC.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * A Dagger subcomponent for the {@code ViewComponent}.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * ViewC installs no modules of its own, so every binding it provides comes from ActivityC and
     * the components above it.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * A Dagger subcomponent for the {@code ViewWithFragmentComponent}.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Like ViewC, ViewWithFragmentC adds no modules. Its bindings all come from the FragmentC it
     * was built from and that fragment's ancestors.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * A Dagger subcomponent for the {@code ServiceComponent}.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * ServiceC adds no modules, so a service sees exactly the SingletonC bindings. It is built
     * through the builder bound in ServiceCBuilderModule at the root.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
