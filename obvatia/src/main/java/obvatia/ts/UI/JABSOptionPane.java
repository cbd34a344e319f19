package obvatia.ts.UI;

import obvatia.ts.OptionPaneTS;

/** The option pane of the new-TS screens: the TS option pane under its new-TS name. */
public class JABSOptionPane extends OptionPaneTS {
}
