/*
 * Builds MainRepository objects from a RenroRaRemoteDataSource obtained through a Provider. get()
 * asks the provider for a data source on each call and constructs a new repository around it,
 * while create() only wraps the provider and does no lookup.
 */
package com.renrora.app.repository;

import com.renrora.app.remote.RenroRaRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainRepository_Factory implements Factory<MainRepository> {
  private final Provider<RenroRaRemoteDataSource> remoteDataSourceProvider;

  public MainRepository_Factory(Provider<RenroRaRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public MainRepository get() {
    // Whether repositories share one data source depends only on what this provider returns.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static MainRepository_Factory create(
      Provider<RenroRaRemoteDataSource> remoteDataSourceProvider) {
    return new MainRepository_Factory(remoteDataSourceProvider);
  }

  /**
   * Static path for callers that already hold a RenroRaRemoteDataSource and need no Provider.
   */
  public static MainRepository newInstance(RenroRaRemoteDataSource remoteDataSource) {
    return new MainRepository(remoteDataSource);
  }
}
