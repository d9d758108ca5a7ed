/*
 * Uses reflection to check that every field of drawable has the upper bits 0x7f07 and that the
 * values strictly increase in declaration order, and pins one known value.
 */
package a.b.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class drawableTest {
  @Test
  public void idsShareUpperBitsAndAscendInOrder() throws Exception {
    assertEquals(0x7f07009f, drawable.navigation_empty_icon);
    // Starting from 0 also requires the first id to be positive.
    int previous = 0;
    for (Field field : drawable.class.getDeclaredFields()) {
      int id = field.getInt(null);
      assertEquals(field.getName(), 0x7f07, id >>> 16);
      assertTrue(field.getName(), id > previous);
      previous = id;
    }
  }
}
