/*
 * Checks ResourceHelper's name-based lookups in three states: before init, after init with the
 * test application, and after destroy. Outside init, strings come back as !!name!!, ids as 0 and
 * drawables as null. After init, a missing string gives an empty string, and only the placeholder
 * variant and quantity strings give !!name!!.
 */
package cn.telvebex.sdk.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceHelperTest {

    /**
     * Destroying after each test keeps the static state that init sets from reaching the next
     * test.
     */
    @After
    public void destroy() {
        ResourceHelper.destroy();
    }

    @Test
    public void lookupsByNameAfterInitOnly() {
        assertEquals("!!app_name!!", ResourceHelper.getString("app_name"));
        assertEquals(0, ResourceHelper.getStringId("app_name"));
        assertNull(ResourceHelper.getDrawable("icon"));

        ResourceHelper.init(RuntimeEnvironment.getApplication());
        assertTrue(ResourceHelper.getStringId("ok_button") != 0);
        assertEquals("确定", ResourceHelper.getString("ok_button"));
        assertEquals("", ResourceHelper.getString("missing"));
        assertEquals("!!missing!!", ResourceHelper.getStringWithPlaceholder("missing"));
        assertEquals("!!coins!!", ResourceHelper.getQuantityString("coins", 2, new Object[0]));
        assertEquals(0, ResourceHelper.getLayoutId("missing"));
        assertNull(ResourceHelper.getDrawable("missing"));

        ResourceHelper.destroy();
        assertEquals("!!ok_button!!", ResourceHelper.getString("ok_button"));
    }
}
