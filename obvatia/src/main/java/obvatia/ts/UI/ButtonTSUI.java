/*
 * A rounded-corner button that never takes focus and plays a beep before notifying its listeners.
 * It binds its action's accelerator key in the window-wide input map so the key triggers the
 * action while the window is focused. When word wrap is on, the label is wrapped in HTML centring
 * markup. Both setText and setAction rebuild the key binding from the current action.
 */
package obvatia.ts.UI;

import obvatia.bl.garment.Sound;
import obvatia.util.ABSSoundsProvider;
import obvatia.util.SoundPlayer;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 *
 * A rounded corner button which has the ability to attach a keystroke with an action,
 * just like with menus.
 *
 */

public class ButtonTSUI
        extends JABSRoundedCornerButton {

    /**
     * Shared by every instance and fetched once when the class loads; fireActionPerformed plays it
     * on each click.
     */
    public static final Sound SOUND = ABSSoundsProvider.getInstance().getTouchscreenBeepSound();

    private boolean wordWrapEnabled;

    public ButtonTSUI() {
        this(null);
    }

    public ButtonTSUI(String label) {
        super(label);
        setFocusPainted(false);
        setFocusable(false);
    }

    public ButtonTSUI(String label, boolean wordWrapEnabled) {
        // The field is set before setText runs, so a label passed here is already HTML-wrapped
        // when wrap is requested. The one-argument constructor instead hands its label straight to
        // the superclass.
        this.wordWrapEnabled = wordWrapEnabled;
        this.setFocusPainted(false);
        this.setFocusable(false);
        setText(label);
    }

    public void setIconResource(String resourcePath) {
        try {
            // If the resource lookup or icon creation throws, the icon is cleared rather than the
            // error propagating.
            setIcon(new ImageIcon(this.getClass().getResource(resourcePath)));
        } catch (Exception e) {
            setIcon(null);
        }
    }

    public void setAction(Action a) {

        super.setAction(a);
        // Both maps are cleared first, so only the newest action's accelerator stays bound; the
        // action's "Name" value links the keystroke entry to the action entry.
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).clear();
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put((KeyStroke) a.getValue(Action.ACCELERATOR_KEY), a.getValue("Name"));
        getActionMap().clear();
        getActionMap().put(a.getValue("Name"), a);

    }

    public void setText(String label) {
        // With wrap on, a label "Save" becomes "<html><center>Save</center></html>", which Swing
        // renders as centred HTML that can wrap across lines.
        if (wordWrapEnabled) {
            super.setText("<html><center>" + label + "</center></html>");
        } else {
            super.setText(label);
        }
        Action a = getAction();

        // Re-registers the current action's binding exactly as setAction does; with no action yet,
        // only the text changes.
        if (a != null) {
            getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).clear();
            getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put((KeyStroke) a.getValue(Action.ACCELERATOR_KEY), a.getValue("Name"));
            getActionMap().clear();
            getActionMap().put(a.getValue("Name"), a);

        }

    }

    protected void processKeyEvent(KeyEvent e) {
        // Enter key events stop here and never reach the default key handling; all other keys pass
        // through.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) //Ignore the Enter key
            return;
        else
            super.processKeyEvent(e);
    }

    protected void fireActionPerformed(ActionEvent event) {
        // The sound plays before the listeners run, so the beep comes first even if a listener is
        // slow or throws.
        SoundPlayer.playSound(SOUND);
        super.fireActionPerformed(event);
    }

    protected class MyAction
            extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            // Routes the action through doClick, so it goes through the normal click path,
            // including the beep in fireActionPerformed.
            doClick();
        }
    }

    public void setWordWrapEnabled(boolean wordWrapEnabled) {
        // Affects only later setText calls; text that is already shown is not re-wrapped.
        this.wordWrapEnabled = wordWrapEnabled;
    }

    public boolean isWordWrapEnabled() {
        return wordWrapEnabled;
    }
}
