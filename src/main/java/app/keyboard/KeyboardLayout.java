package app.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

// An extension of the Android 'Keyboard' class. Contains keyboard layout information.
public final class KeyboardLayout extends Keyboard {
    // Properties.
    // The layout name.
    public final String layoutName;

    // Instantiate the custom keyboard with a layout file.
    public KeyboardLayout(Context context, int xmlLayoutResId, int modeId, String name) {
        // The superclass constructor parses the XML and calls createKeyFromXml before layoutName
        // is set. The key fields therefore must keep having no initializers, or they would be
        // reset to null after parsing.
        super(context, xmlLayoutResId, modeId);
        // Remember the layout name.
        layoutName = name;
    }

    //
    // Public properties.
    //
    // Shift key reference.
    public Key shiftKey;
    // 'Action' key.
    public Key actionKey;

    // Switch key reference.
    public Key switchKey;

    //
    // Public methods.
    //
    public boolean isNumeric() {
        // Each layout is identified only by the name passed in. A name outside these sets matches
        // none of the checks.
        return layoutName.equals("num");
    }

    public boolean isSymbols() {
        return layoutName.equals("sym1") || layoutName.equals("sym2") || layoutName.equals("sym3");
    }

    public boolean isLetters() {
        return layoutName.equals("main") || layoutName.equals("web");
    }

    // Create a new layout key via reading the XML information.
    @Override
    public Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        Key key = new Key(res, parent, x, y, parser);
        // Take a note of the special keys used in the layout.
        if (key.codes[0] == -1001) {
            shiftKey = key;
        } else if (key.codes[0] == -1003) {
            actionKey = key;
        } else if (key.codes[0] == Keyboard.KEYCODE_MODE_CHANGE) {
            switchKey = key;
        }
        return key;
    }
}
