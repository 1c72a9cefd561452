/*
 * Moxy view-state proxy for ProfileEditView: the presenter calls these methods, and each one wraps
 * its call in a command, hands it to the command queue, then forwards it to every attached view.
 * The queue uses the command's strategy to decide whether to keep it for views that attach later.
 * With the one-execution strategy used throughout, a command is dropped once a view has run it.
 * The inner command classes hold the call's arguments so the queue can replay them through apply.
 */
package uz.aladdin.ui.profile.edit

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Moxy locates this class by its generated name
class `ProfileEditView$$State` : MvpViewState<ProfileEditView>(), ProfileEditView {
    override fun onLoadingProfile() {
        val command = OnLoadingProfileCommand()
        // The command is queued first, so it is stored even when no view is attached yet.
        viewCommands.beforeApply(command)
        // With no attached view the method returns before afterApply, so the command stays queued
        // and is executed once when a view attaches.
        if (hasNotView()) return
        for (view in views) view.onLoadingProfile()
        // afterApply lets the one-execution strategy remove the command now that the views have
        // received it, so reattaching does not repeat it.
        viewCommands.afterApply(command)
    }

    override fun onErrorProfile(throwable: Throwable) {
        // The throwable is captured in the command so that a queued error reaches a later view
        // with the same exception.
        val command = OnErrorProfileCommand(throwable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onErrorProfile(throwable)
        viewCommands.afterApply(command)
    }

    override fun onSuccessProfile() {
        val command = OnSuccessProfileCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onSuccessProfile()
        viewCommands.afterApply(command)
    }

    /**
     * The edit-profile triple keeps the same order as the fetch methods above: queue, return if no
     * view, forward, release.
     */
    override fun onLoadingEditProfile() {
        val command = OnLoadingEditProfileCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onLoadingEditProfile()
        viewCommands.afterApply(command)
    }

    override fun onErrorEditProfile(throwable: Throwable) {
        val command = OnErrorEditProfileCommand(throwable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onErrorEditProfile(throwable)
        viewCommands.afterApply(command)
    }

    override fun onSuccessEditProfile() {
        val command = OnSuccessEditProfileCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onSuccessEditProfile()
        viewCommands.afterApply(command)
    }

    /**
     * Each command carries its method name as a tag and the strategy class the queue uses to
     * decide how to store it.
     */
    inner class OnLoadingProfileCommand :
            ViewCommand<ProfileEditView>(
                    "onLoadingProfile",
                    OneExecutionStateStrategy::class.java
            ) {
        /**
         * The queue calls apply when it replays a stored command to a view that has just attached.
         */
        override fun apply(mvpView: ProfileEditView) {
            mvpView.onLoadingProfile()
        }
    }

    inner class OnErrorProfileCommand(
            val throwable: Throwable
    ) :
            ViewCommand<ProfileEditView>(
                    "onErrorProfile",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(mvpView: ProfileEditView) {
            mvpView.onErrorProfile(throwable)
        }
    }

    inner class OnSuccessProfileCommand :
            ViewCommand<ProfileEditView>(
                    "onSuccessProfile",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(mvpView: ProfileEditView) {
            mvpView.onSuccessProfile()
        }
    }

    inner class OnLoadingEditProfileCommand :
            ViewCommand<ProfileEditView>(
                    "onLoadingEditProfile",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(mvpView: ProfileEditView) {
            mvpView.onLoadingEditProfile()
        }
    }

    /**
     * Like the fetch error command, this keeps the throwable so a delayed delivery passes the
     * original exception.
     */
    inner class OnErrorEditProfileCommand(
            val throwable: Throwable
    ) :
            ViewCommand<ProfileEditView>(
                    "onErrorEditProfile",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(mvpView: ProfileEditView) {
            mvpView.onErrorEditProfile(throwable)
        }
    }

    inner class OnSuccessEditProfileCommand :
            ViewCommand<ProfileEditView>(
                    "onSuccessEditProfile",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(mvpView: ProfileEditView) {
            mvpView.onSuccessEditProfile()
        }
    }

}
