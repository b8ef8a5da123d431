/*
 * Implements CreatorComponent by borrowing a DataRepository and a PrefsRepository from a required
 * AppComponent. Builder collects the AppComponent, and build fails without it. initialize then
 * creates two providers that ask the AppComponent on every get, and passes them to
 * GifCreatorActivity's members injector, which inject delegates to.
 */
package com.pelderen.stickers.presentation.screen.creator;

import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.injection.AppComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCreatorComponent implements CreatorComponent {
  private MembersInjector<GifCreatorActivity> gifCreatorActivityMembersInjector;

  private Provider<DataRepository> dataManagerProvider;

  private Provider<PrefsRepository> prefsRepositoryProvider;

  private DaggerCreatorComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.dataManagerProvider =
        new Factory<DataRepository>() {
          // Each factory copies appComponent when initialize runs, so it stays fixed for this
          // component. get throws if the AppComponent returns null.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataRepository get() {
            return Preconditions.checkNotNull(
                appComponent.dataManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.prefsRepositoryProvider =
        new Factory<PrefsRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PrefsRepository get() {
            return Preconditions.checkNotNull(
                appComponent.prefsRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // The provider order here must match the parameter order of
    // GifCreatorActivity_MembersInjector.create: data first, then prefs.
    this.gifCreatorActivityMembersInjector =
        GifCreatorActivity_MembersInjector.create(dataManagerProvider, prefsRepositoryProvider);
  }

  @Override
  public void inject(GifCreatorActivity gifCreatorActivity) {
    gifCreatorActivityMembersInjector.injectMembers(gifCreatorActivity);
  }

  public static final class Builder {
    private AppComponent appComponent;
  
    private Builder() {  
    }
  
    public CreatorComponent build() {
      // Fails when appComponent(...) was never called. The setter separately rejects a null
      // argument through checkNotNull, so a built component always has one.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCreatorComponent(this);
    }
  
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
