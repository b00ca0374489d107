/*
 * A dialog with three choices. onViewCreated binds each choice so that a tap first dismisses the
 * dialog and then calls the matching OnClick method.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.imagedetail.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.R
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.listenner.OnClick

/**
 * Asks where to set the picture: lock screen, home screen or both.
 */
class OptionDialog : DialogFragment() {
    /**
     * Held in memory only and not saved with the dialog. When it is null, as in a dialog the
     * system rebuilt without setOnClick, a tap only dismisses.
     */
    private var onClick: OnClick? = null

    fun setOnClick(onClick: OnClick) {
        this.onClick = onClick
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_option, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tvLockScreen).setOnClickListener {
            // dismiss does not block, so the callback still runs within the same click.
            dismiss()
            onClick?.onClickToLockScreen()
        }
        view.findViewById<View>(R.id.tvMainScreen).setOnClickListener {
            dismiss()
            onClick?.onClickToMainScreen()
        }
        view.findViewById<View>(R.id.tvBoth).setOnClickListener {
            dismiss()
            onClick?.onClickToBoth()
        }
    }
}
