/*
 * Builds RenroRaRemoteDataSource objects for Dagger from an ApiInterface supplied by a Provider.
 * get() resolves that provider at call time and hands the service to the constructor, while the
 * static methods let other wiring code either wrap a provider or construct directly from a service
 * it already holds.
 */
package com.renrora.app.remote;

import com.renrora.app.interfaces.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RenroRaRemoteDataSource_Factory implements Factory<RenroRaRemoteDataSource> {
  private final Provider<ApiInterface> onlyArabsServiceProvider;

  public RenroRaRemoteDataSource_Factory(Provider<ApiInterface> onlyArabsServiceProvider) {
    this.onlyArabsServiceProvider = onlyArabsServiceProvider;
  }

  @Override
  public RenroRaRemoteDataSource get() {
    // A new RenroRaRemoteDataSource is built on every get(); any sharing has to come from whoever
    // wraps this factory.
    return newInstance(onlyArabsServiceProvider.get());
  }

  public static RenroRaRemoteDataSource_Factory create(
      Provider<ApiInterface> onlyArabsServiceProvider) {
    return new RenroRaRemoteDataSource_Factory(onlyArabsServiceProvider);
  }

  public static RenroRaRemoteDataSource newInstance(ApiInterface onlyArabsService) {
    return new RenroRaRemoteDataSource(onlyArabsService);
  }
}
