/*
 * Holds the views of the loja layout: the ConstraintLayout root that WebViews are added to, two
 * splash images hidden by LaunchPairsTask, and a progress bar.
 */
package databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

// Привязка разметки loja.
public final class LojaBinding {

    public final ConstraintLayout rootView;
    public final ImageView koja1;
    public final ImageView koja2;
    public final ProgressBar proja;

    public LojaBinding(ConstraintLayout rootView, ImageView koja1, ImageView koja2, ProgressBar proja) {
        this.rootView = rootView;
        this.koja1 = koja1;
        this.koja2 = koja2;
        this.proja = proja;
    }
}
