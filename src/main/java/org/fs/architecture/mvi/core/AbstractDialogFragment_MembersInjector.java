/*
 * Assigns the view model and support-fragment injector of an AbstractDialogFragment according to
 * Dagger's MembersInjector interface. The constructor keeps two providers, one per field.
 * injectMembers draws one value from each provider in turn and stores it through a static setter
 * that assigns the field directly. The static setters are public, so callers can set either field
 * alone, for instance in a test.
 */
package org.fs.architecture.mvi.core;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import org.fs.architecture.mvi.common.Model;
import org.fs.architecture.mvi.common.ViewModel;

@SuppressWarnings("unchecked")
public final class AbstractDialogFragment_MembersInjector<T extends Model<?>, VM extends ViewModel<T>> implements MembersInjector<AbstractDialogFragment<T, VM>> {
  /**
   * Source of the view model, queried anew on every injectMembers call rather than cached here.
   */
  private final Provider<VM> viewModelProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  public AbstractDialogFragment_MembersInjector(
      Provider<VM> viewModelProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
    this.viewModelProvider = viewModelProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
  }

  /**
   * Returns the injector typed as the interface, with T and VM inferred from the providers passed
   * in.
   */
  public static <T extends Model<?>, VM extends ViewModel<T>> MembersInjector<AbstractDialogFragment<T, VM>> create(Provider<VM> viewModelProvider, Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
    return new AbstractDialogFragment_MembersInjector<>(viewModelProvider, supportFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(AbstractDialogFragment<T, VM> instance) {
    // View model first, then fragment injector. If the second provider throws, the view model has
    // already been set on the instance.
    injectViewModel(instance, viewModelProvider.get());
    injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
  }

  public static <T extends Model<?>, VM extends ViewModel<T>> void injectViewModel(
      AbstractDialogFragment<T, VM> instance, VM viewModel) {
    instance.viewModel = viewModel;
  }

  public static <T extends Model<?>, VM extends ViewModel<T>> void injectSupportFragmentInjector(
      AbstractDialogFragment<T, VM> instance,
      DispatchingAndroidInjector<Fragment> supportFragmentInjector) {
    instance.supportFragmentInjector = supportFragmentInjector;
  }
}
