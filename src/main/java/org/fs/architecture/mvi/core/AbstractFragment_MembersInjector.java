/*
 * Fills in an AbstractFragment's view model and support-fragment injector, as Dagger's
 * MembersInjector interface requires. Two providers are held from construction. Each injectMembers
 * call fetches one value per provider and passes it to a static setter that writes the matching
 * package-visible field. The setters need no injector instance and can be used on their own.
 */
package org.fs.architecture.mvi.core;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import org.fs.architecture.mvi.common.Model;
import org.fs.architecture.mvi.common.ViewModel;

@SuppressWarnings("unchecked")
public final class AbstractFragment_MembersInjector<T extends Model<?>, VM extends ViewModel<T>> implements MembersInjector<AbstractFragment<T, VM>> {
  /**
   * Both providers are final and fixed at construction, so one injector always draws from the same
   * two sources.
   */
  private final Provider<VM> viewModelProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  public AbstractFragment_MembersInjector(
      Provider<VM> viewModelProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
    this.viewModelProvider = viewModelProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
  }

  /**
   * Generic factory that only stores the providers, with the same effect as calling the
   * constructor.
   */
  public static <T extends Model<?>, VM extends ViewModel<T>> MembersInjector<AbstractFragment<T, VM>> create(Provider<VM> viewModelProvider, Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
    return new AbstractFragment_MembersInjector<>(viewModelProvider, supportFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(AbstractFragment<T, VM> instance) {
    injectViewModel(instance, viewModelProvider.get());
    // Runs after injectViewModel, so the fragment injector is always the last field written.
    injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
  }

  public static <T extends Model<?>, VM extends ViewModel<T>> void injectViewModel(
      AbstractFragment<T, VM> instance, VM viewModel) {
    instance.viewModel = viewModel;
  }

  public static <T extends Model<?>, VM extends ViewModel<T>> void injectSupportFragmentInjector(
      AbstractFragment<T, VM> instance,
      DispatchingAndroidInjector<Fragment> supportFragmentInjector) {
    // Assigns whatever is passed, with no check on the value.
    instance.supportFragmentInjector = supportFragmentInjector;
  }
}
