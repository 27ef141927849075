package com.un.componentax.dialog;

/**
 * A modal that shows work in progress without a measure of how far it is.
 */
public abstract class DialogFragmentIndistinctProgress extends DialogFragmentModal {
}
