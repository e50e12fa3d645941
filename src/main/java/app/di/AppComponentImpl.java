/*
 * Builds the application object graph through a builder that must be given an AppModule before
 * build. The constructor runs initialize, which turns that module into one provider per dependency
 * and feeds them all into GraphBuilder. The result is wrapped by DoubleCheck, so the graph is
 * created on the first build call and the same instance is returned afterwards. Each component
 * instance holds its own providers, so two components give two separate graphs.
 */
package app.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import h4.AppGraph;
import h4.GraphBuilder;
import k4.AppModule;
import k4.ClientFactory;
import k4.ComponentFactory;
import k4.LoggerFactory;
import k4.PresenterFactory;
import k4.RepositoryFactory;
import k4.SchedulerFactory;
import k4.StorageFactory;

import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {

    private Provider clientProvider;

    private Provider storageProvider;

    private Provider repositoryProvider;

    private Provider loggerProvider;

    private Provider schedulerProvider;

    private Provider presenterProvider;

    private Provider configProvider;

    private Provider componentProvider;

    private void initialize(final AppModule appModuleParam) {
        clientProvider = ClientFactory.create(appModuleParam);
        storageProvider = StorageFactory.create(appModuleParam);
        repositoryProvider = RepositoryFactory.create(appModuleParam);
        loggerProvider = LoggerFactory.create(appModuleParam);
        schedulerProvider = SchedulerFactory.create(appModuleParam);
        presenterProvider = PresenterFactory.create(appModuleParam);
        // configProvider is later cast to ComponentFactory, so the value ComponentFactory.create
        // returns has to be one, or the cast throws ClassCastException.
        this.configProvider = ComponentFactory.create(appModuleParam);
        this.componentProvider =
                DoubleCheck.provider(
                        GraphBuilder.create(clientProvider, storageProvider, repositoryProvider, loggerProvider, schedulerProvider, presenterProvider, (ComponentFactory) configProvider));
    }

    @Override
    public AppGraph build() {
        return (AppGraph) componentProvider.get();
    }

    private AppComponentImpl(final AppModule appModuleParam) {

        initialize(appModuleParam);
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    public static final class AppComponentBuilder {
        private AppModule appModule;

        private AppComponentBuilder() {}

        public AppComponent build() {
            // Throws IllegalStateException when withAppModule was never called, since there is no
            // default module to fall back to.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new AppComponentImpl(appModule);
        }

        public AppComponentBuilder withAppModule(final AppModule appModule) {
            // A null module is rejected here with NullPointerException, not later at build time.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
