/*
 * Sets the view model and support-fragment injector fields of an AbstractActivity through Dagger's
 * MembersInjector contract. The constructor, or create, captures one provider per field.
 * injectMembers asks each provider for a value and passes it to a matching static setter that
 * assigns the field directly. Those setters can also be called on their own to fill one field
 * without any providers.
 */
package org.fs.architecture.mvi.core;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import org.fs.architecture.mvi.common.Model;
import org.fs.architecture.mvi.common.ViewModel;

@SuppressWarnings("unchecked")
public final class AbstractActivity_MembersInjector<T extends Model<?>, VM extends ViewModel<T>> implements MembersInjector<AbstractActivity<T, VM>> {
  private final Provider<VM> viewModelProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  public AbstractActivity_MembersInjector(Provider<VM> viewModelProvider, Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
    this.viewModelProvider = viewModelProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
  }

  /**
   * Only wraps the two providers, so nothing is fetched until injectMembers runs on an instance.
   */
  public static <T extends Model<?>, VM extends ViewModel<T>> MembersInjector<AbstractActivity<T, VM>> create(Provider<VM> viewModelProvider, Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
    return new AbstractActivity_MembersInjector<>(viewModelProvider, supportFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(AbstractActivity<T, VM> instance) {
    // The view model is written first, then the fragment injector. Each value comes from its
    // provider at injection time, so whether an activity gets a shared or fresh view model depends
    // on how the provider is bound.
    injectViewModel(instance, viewModelProvider.get());
    injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
  }

  public static <T extends Model<?>, VM extends ViewModel<T>> void injectViewModel(
      AbstractActivity<T, VM> instance, VM viewModel) {
    instance.viewModel = viewModel;
  }

  public static <T extends Model<?>, VM extends ViewModel<T>> void injectSupportFragmentInjector(
      AbstractActivity<T, VM> instance,
      DispatchingAndroidInjector<Fragment> supportFragmentInjector) {
    instance.supportFragmentInjector = supportFragmentInjector;
  }
}
