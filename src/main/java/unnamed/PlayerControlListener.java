/*
 * Casts its owner to DefaultPlayerUiController on every click, so an owner of any other type
 * throws ClassCastException at click time rather than at construction. The action value chosen at
 * construction picks one of four branches.
 */
package unnamed;

import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;

// Shared click listener; the action index selects which player control is handled.
public final class PlayerControlListener implements View.OnClickListener {
    public final Object owner;
    public final int   action;
    
    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0:
                ((DefaultPlayerUiController) this.owner).q.toggleVisibility();
                break;
            case 1:
                // Action 1 forwards the click to the controller's play-button handler.
                DefaultPlayerUiController._access$onPlayButtonPressed(((DefaultPlayerUiController) this.owner));
                break;
            case 2:
                ((DefaultPlayerUiController) this.owner).o.onClick(((DefaultPlayerUiController) this.owner).k);
                break;
            case 3:
                ((DefaultPlayerUiController) this.owner).p.onClick(((DefaultPlayerUiController) this.owner).h_3);
                break;
            default:
                // Any action outside 0 to 3 throws NullPointerException when the view is clicked,
                // because the listener does nothing else for those values.
                throw null;
        }
    }
    
    /**
     * The action comes first and the owner second, which is the reverse of the field declaration
     * order.
     */
    public PlayerControlListener(final int action, final Object owner) {
        this.action = action;
        this.owner = owner;
    }
}
