/*
 * EditText subclass that reports cut, copy and paste actions from the text context menu to one
 * optional listener. The standard menu action always runs first, and the listener is told only
 * after it has finished.
 */
package tj.tcell.mytcell.presentation.catchluck.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CutCopyPasteEditText extends EditText {

    /**
     * Holds a single listener slot, and while it is null the notify methods do nothing.
     * setOnCutCopyPasteListener replaces the current listener rather than adding another one.
     */
    public CutCopyPasteListener l;

    public CutCopyPasteEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public CutCopyPasteEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CutCopyPasteEditText(Context context) {
        super(context);
    }

    public void notifyCopy() {
        if (l != null) {
            l.onCopy();
        }
    }

    public void notifyCut() {
        if (l != null) {
            l.onCut();
        }
    }

    public void notifyPaste() {
        if (l != null) {
            l.onPaste();
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The platform action runs before the listener is notified, and its result is returned
        // unchanged. Other ids, such as select-all, pass through with no callback.
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id){
            case android.R.id.cut:
                notifyCut();
                break;
            case android.R.id.copy:
                notifyCopy();
                break;
            case android.R.id.paste:
                notifyPaste();
                break;
        }
        return consumed;
    }

    public interface CutCopyPasteListener {
        void onCut();
        void onCopy();
        void onPaste();
    }

    public void setOnCutCopyPasteListener(CutCopyPasteListener l){
        this.l = l;
    }
}
