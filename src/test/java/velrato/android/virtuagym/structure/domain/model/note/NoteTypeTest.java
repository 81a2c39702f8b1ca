/*
 * Robolectric test that walks NoteType.values() in declaration order and writes each constant as
 * "name=value ", using its localized name resource and its technical value. A reordered, added or
 * renamed constant therefore fails the one string comparison.
 */
package velrato.android.virtuagym.structure.domain.model.note;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoteTypeTest {

    @Test
    public void eachCategoryHasItsNameAndTechnicalValue() {
        Context context = RuntimeEnvironment.getApplication();
        StringBuilder shown = new StringBuilder();
        for (NoteType type : NoteType.values()) {
            shown.append(context.getString(type.getNameResId())).append('=')
                    .append(type.getTechnicalValue()).append(' ');
        }
        assertEquals("General=general Coaching=coaching Products=products ", shown.toString());
    }
}
