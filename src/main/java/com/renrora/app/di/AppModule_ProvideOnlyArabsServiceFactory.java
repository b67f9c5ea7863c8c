package com.renrora.app.di;

import com.renrora.app.interfaces.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies the ApiInterface by handing the provider's Retrofit to AppModule.INSTANCE.
 */
public final class AppModule_ProvideOnlyArabsServiceFactory implements Factory<ApiInterface> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideOnlyArabsServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiInterface get() {
    // Each call goes back to AppModule with the provider's current Retrofit; this factory holds no
    // instance of its own.
    return provideOnlyArabsService(retrofitProvider.get());
  }

  public static AppModule_ProvideOnlyArabsServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideOnlyArabsServiceFactory(retrofitProvider);
  }

  public static ApiInterface provideOnlyArabsService(Retrofit retrofit) {
    // Throws if the module method returns null, so callers never receive a null ApiInterface.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOnlyArabsService(retrofit));
  }
}
