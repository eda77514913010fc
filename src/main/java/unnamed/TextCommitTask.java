package unnamed;

/**
 * Queued when the native TextBox is closed with OK: the text is already in the field, so the
 * Control fires onchange on the TaskScheduler thread.
 */
final class TextCommitTask implements Runnable {

	private final TextBoxCommandListener listener;

	TextCommitTask(TextBoxCommandListener listener) {
		this.listener = listener;
	}

	public final void run() {
		EditableTextField field = TextBoxCommandListener.getOwner(listener);
		// clampLength runs first and onchange fires after it, so the handler sees the field as
		// clampLength left it.
		field.clampLength();
		Control control = EditableTextField.getOwner(field);
		control.fireEvent(new InputEvent("onchange", control));
	}
}
