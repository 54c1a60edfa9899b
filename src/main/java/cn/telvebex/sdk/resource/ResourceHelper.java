/*
 * Looks up Android resource ids by name at runtime through Resources.getIdentifier, scoped to the
 * package recorded by init, so callers can reach resources without compiled constants. init must
 * run first: until then, and again after destroy, every id lookup returns 0, getDrawable returns
 * null and the string lookups return a "!!name!!" marker. All getters share the two static fields,
 * so the most recent init decides which package is searched.
 */
package cn.telvebex.sdk.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourceHelper {

    /**
     * Passed as the package argument of getIdentifier; set and cleared together with resources.
     */
    private static String packageName = null;

    /**
     * Type names in the form getIdentifier expects for its defType argument.
     */
    public static final class ResourceType {

        public static final String DRAWABLE = "drawable";

        public static final String LAYOUT = "layout";

        public static final String RAW = "raw";

        public static final String ARRAY = "array";

        public static final String ANIM = "anim";

        public static final String STYLE = "style";

        public static final String STRING = "string";

        public static final String ID = "id";

        public static final String XML = "xml";

        public static final String COLOR = "color";

        public static final String DIMEN = "dimen";

        public static final String MENU = "menu";

        public static final String PLURALS = "plurals";

    }

    /**
     * getIdentifier gives 0 when no resource of that name and type exists, so a 0 result means
     * either not found or not yet initialized.
     */
    public static int getDrawableId(String drawableName) {
        return (resources == null) ? 0 : resources.getIdentifier(drawableName, ResourceType.DRAWABLE, packageName);
    }

    /**
     * Null until init and after destroy; each getter checks it before calling into the framework.
     */
    private static Resources resources = null;

    public static Drawable getDrawable(String drawableName) {
        if (resources != null) {
            int id = getDrawableId(drawableName);
            return id != 0 ? resources.getDrawable(id) : null;
        } else {
            return null;
        }
    }

    public static int getLayoutId(String layoutName) {
        return (resources == null) ? 0 : resources.getIdentifier(layoutName, ResourceType.LAYOUT, packageName);
    }

    static int getPluralsId(String pluralsName) {
        return (resources == null) ? 0 : resources.getIdentifier(pluralsName, ResourceType.PLURALS, packageName);
    }

    /**
     * Returns the "!!name!!" marker both before init and when no plurals entry has that name, so a
     * missing entry shows up as visible text instead of an exception. Example: asking for "coins"
     * with no such entry yields "!!coins!!".
     */
    public static String getQuantityString(String pluralsName, int quantity, Object[] formatArgs) {
        if (resources == null) {
            return "!!" + pluralsName + "!!";
        }
        int id = getPluralsId(pluralsName);
        return id != 0 ? (resources.getQuantityString(id, quantity, formatArgs)) : ("!!" + pluralsName + "!!");
    }

    public static int getViewId(String id) {
        return (resources == null) ? 0 : resources.getIdentifier(id, ResourceType.ID, packageName);
    }

    public static int getColorId(String color) {
        return (resources == null) ? 0 : resources.getIdentifier(color, ResourceType.COLOR, packageName);
    }

    public static int getDimenId(String dimenName) {
        return (resources == null) ? 0 : resources.getIdentifier(dimenName, ResourceType.DIMEN, packageName);
    }

    public static int getStringId(String stringName) {
        return (resources == null) ? 0 : resources.getIdentifier(stringName, ResourceType.STRING, packageName);
    }

    /**
     * Once initialized, an unknown name yields an empty string here, whereas
     * getStringWithPlaceholder returns the "!!name!!" marker for the same case.
     */
    public static String getString(String stringName) {
        if (resources == null) {
            return "!!" + stringName + "!!";
        }
        int id = getStringId(stringName);
        return (id != 0) ? resources.getString(id) : "";
    }

    public static String getStringWithPlaceholder(String stringId) {
        if (resources == null) {
            return "!!" + stringId + "!!";
        }
        int id = getStringId(stringId);
        return (id != 0) ? resources.getString(id) : "!!" + stringId + "!!";
    }

    public static int getStyleId(String styleId) {
        return (resources == null) ? 0 : resources.getIdentifier(styleId, ResourceType.STYLE, packageName);
    }

    public static int getAnimId(String animId) {
        return (resources == null) ? 0 : resources.getIdentifier(animId, ResourceType.ANIM, packageName);
    }

    public static int getMenuId(String menuId) {
        return (resources == null) ? 0 : resources.getIdentifier(menuId, ResourceType.MENU, packageName);
    }

    public static int getXmlId(String xmlId) {
        return (resources == null) ? 0 : resources.getIdentifier(xmlId, ResourceType.XML, packageName);
    }

    public static int getArrayId(String arrayId) {
        return (resources == null) ? 0 : resources.getIdentifier(arrayId, ResourceType.ARRAY, packageName);
    }

    /**
     * The context must be non-null; each call overwrites both fields, replacing any earlier
     * package.
     */
    public static void init(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    /**
     * Package-private; afterwards every getter falls back to its uninitialized result until init
     * runs again.
     */
    static void destroy() {
        resources = null;
        packageName = null;
    }

}
