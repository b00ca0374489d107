/*
 * Checked-change listener that ignores every event, for boxes whose state is read later instead of
 * on change.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.schedule.view.dialog

import android.widget.CompoundButton

internal object NoOpCheckedChangeListener :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // no op
    }
}
