package androidx.databinding;

import android.view.View;

/**
 * Stand-in for the data-binding library's ViewDataBinding (not served here): holds the bound
 * layout's root view.
 */
public class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
