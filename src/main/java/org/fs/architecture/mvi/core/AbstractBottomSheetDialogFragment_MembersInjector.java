/*
 * Fills the view model and support-fragment injector fields of an
 * AbstractBottomSheetDialogFragment, following Dagger's MembersInjector contract. Two providers
 * are stored at construction. Each injectMembers call takes one value from each provider and hands
 * it to a static setter that writes the field directly. This follows the same order and structure
 * as the activity, dialog and fragment injectors beside it.
 */
package org.fs.architecture.mvi.core;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import org.fs.architecture.mvi.common.Model;
import org.fs.architecture.mvi.common.ViewModel;

@SuppressWarnings("unchecked")
public final class AbstractBottomSheetDialogFragment_MembersInjector<T extends Model<?>, VM extends ViewModel<T>> implements MembersInjector<AbstractBottomSheetDialogFragment<T, VM>> {
  private final Provider<VM> viewModelProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  /**
   * Stores the providers without calling them, so a provider that fails only fails later, inside
   * injectMembers.
   */
  public AbstractBottomSheetDialogFragment_MembersInjector(
      Provider<VM> viewModelProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
    this.viewModelProvider = viewModelProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
  }

  public static <T extends Model<?>, VM extends ViewModel<T>> MembersInjector<AbstractBottomSheetDialogFragment<T, VM>> create(Provider<VM> viewModelProvider, Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
    return new AbstractBottomSheetDialogFragment_MembersInjector<>(viewModelProvider, supportFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(AbstractBottomSheetDialogFragment<T, VM> instance) {
    // Provider values are requested per call, so injecting two fragments runs each provider twice.
    injectViewModel(instance, viewModelProvider.get());
    injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
  }

  public static <T extends Model<?>, VM extends ViewModel<T>> void injectViewModel(
      AbstractBottomSheetDialogFragment<T, VM> instance, VM viewModel) {
    // Direct field assignment works only because the field is visible within this package.
    instance.viewModel = viewModel;
  }

  public static <T extends Model<?>, VM extends ViewModel<T>> void injectSupportFragmentInjector(
      AbstractBottomSheetDialogFragment<T, VM> instance,
      DispatchingAndroidInjector<Fragment> supportFragmentInjector) {
    // Overwrites any injector already present, so running injectMembers twice leaves the latest
    // provider result in place.
    instance.supportFragmentInjector = supportFragmentInjector;
  }
}
