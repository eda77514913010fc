/*
 * Handles commands from a TextBox editing a text field. On the OK command it copies the typed text
 * into the field and moves the cursor to its end. Any command then returns the display to the
 * browser, and after OK a TextCommitTask is queued on the shared scheduler.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import com.rennedor.util.AppContext;
import com.rennedor.util.TaskScheduler;

final class TextBoxCommandListener
	implements CommandListener
{
	private final Command okCommand;
	private final TextBox textBox;
	private final Browser returnScreen;
	private final EditableTextField owner;

	TextBoxCommandListener(EditableTextField editableTextField, Command command, TextBox textBox, Browser returnScreen)
	{
		this.owner = editableTextField;
		this.okCommand = command;
		this.textBox = textBox;
		this.returnScreen = returnScreen;
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		if (command == this.okCommand)
		{
			this.owner.assignText(this.textBox.getString());
			// The cursor is set after assignText so it takes the new text's length.
			this.owner.cursor = this.owner.length;
		}
		AppContext.getDisplay().setCurrent(this.returnScreen);
		// The commit is queued after the display switch rather than run inside this handler.
		if (command == this.okCommand)
			TaskScheduler.getInstance().enqueue(new TextCommitTask(this));
	}

	static EditableTextField getOwner(TextBoxCommandListener textBoxCommandListener)
	{
		return textBoxCommandListener.owner;
	}
}
