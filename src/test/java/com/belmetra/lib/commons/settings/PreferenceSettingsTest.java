/*
 * Checks two things about PreferenceSettings: each getter falls back to its key's default when
 * nothing is stored, and values written through one instance are read by a new instance opened on
 * the same preference name.
 */
package com.belmetra.lib.commons.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceSettingsTest {

    /**
     * Each key's default has the type its getter expects: a boolean for Flag, an int for Count and
     * a string for Name.
     */
    enum Keys implements SettingKey {
        Flag(true), Count(7), Name("none");

        private final Object defaultValue;

        Keys(Object defaultValue) {
            this.defaultValue = defaultValue;
        }

        @Override
        public Object getDefaultValue() {
            return defaultValue;
        }
    }

    @Test
    public void valueWrittenByOneInstanceIsReadByANewOne() {
        ISettings first = new PreferenceSettings(RuntimeEnvironment.getApplication(), "test");
        assertTrue(first.getBoolean(Keys.Flag));
        assertEquals(7, first.getInt(Keys.Count));
        first.putBoolean(Keys.Flag, false);
        first.putInt(Keys.Count, 3);
        first.putString(Keys.Name, "box");

        // A second instance over the same name, "test", shows that the writes reach shared storage
        // rather than staying inside the first object.
        ISettings second = new PreferenceSettings(RuntimeEnvironment.getApplication(), "test");
        assertFalse(second.getBoolean(Keys.Flag));
        assertEquals(3, second.getInt(Keys.Count));
        assertEquals("box", second.getString(Keys.Name));
    }
}
