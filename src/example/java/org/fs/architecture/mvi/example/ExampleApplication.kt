/*
 * Wires the Dagger graph. The application component installs an injector for the activity, and
 * inside the activity's subcomponent one injector each for the fragment, dialog and sheet.
 * dagger.android binds each injected instance to its own type, so every screen can receive an
 * ExampleViewModel whose view is that screen.
 */
package org.fs.architecture.mvi.example

import dagger.Component
import dagger.Module
import dagger.android.AndroidInjector
import dagger.android.ContributesAndroidInjector
import dagger.android.DaggerApplication
import dagger.android.support.AndroidSupportInjectionModule
import org.fs.architecture.mvi.common.ForActivity
import org.fs.architecture.mvi.common.ForFragment

class ExampleApplication : DaggerApplication() {
    /**
     * DaggerExampleComponent is generated from ExampleComponent, and create() works because no
     * installed module takes arguments.
     */
    override fun applicationInjector(): AndroidInjector<ExampleApplication> = DaggerExampleComponent.create()
}

@Component(modules = [AndroidSupportInjectionModule::class, ActivityModule::class])
interface ExampleComponent : AndroidInjector<ExampleApplication>

@Module
abstract class ActivityModule {
    /**
     * FragmentModule is installed in this activity's subcomponent, so fragment injectors are
     * reached through the activity's DispatchingAndroidInjector.
     */
    @ForActivity
    @ContributesAndroidInjector(modules = [FragmentModule::class])
    abstract fun exampleActivity(): ExampleActivity
}

@Module
abstract class FragmentModule {
    @ForFragment
    @ContributesAndroidInjector
    abstract fun exampleFragment(): ExampleFragment

    @ForFragment
    @ContributesAndroidInjector
    abstract fun exampleDialog(): ExampleDialog

    @ForFragment
    @ContributesAndroidInjector
    abstract fun exampleSheet(): ExampleSheet
}
