/*
 * Tests how DataBuilder.DataResultBuilder turns a parsed JSON reply into a ResultSupport. A code
 * field sets the status and message while the whole object stays as data, a missing code means
 * success with message "success", and a null reply throws ParseError.
 */
package com.solnevia.libs.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.solnevia.libs.net.error.ParseError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataBuilderTest {

    private final DataBuilder.DataResultBuilder builder = new DataBuilder.DataResultBuilder();

    @Test
    public void responseWithCodeCarriesItsStatusAndTheWholeObject() throws Exception {
        JSONObject json = new JSONObject("{\"code\":3003,\"message\":\"token expired\",\"req_id\":\"r1\",\"token\":\"t\"}");
        ResultSupport result = builder.buildResult(json);
        assertEquals(3003, result.getCode());
        assertEquals("token expired", result.getMsg());
        assertEquals("r1", result.req_id);
        // assertSame checks that the reply object itself is passed on as the data, not a copy or a
        // nested field.
        assertSame(json, result.getData());

        // A non-numeric code is read as -1 instead of failing.
        assertEquals(-1, builder.buildResult(new JSONObject("{\"code\":\"x\"}")).getCode());
    }

    @Test
    public void responseWithoutCodeIsASuccess() throws Exception {
        ResultSupport result = builder.buildResult(new JSONObject("{\"user_id\":7}"));
        assertEquals(0, result.getCode());
        assertEquals("success", result.getMsg());
        // Without a code, the data is still the full object, so top-level fields such as user_id
        // are read directly.
        assertEquals(7, result.getData().optInt("user_id"));
    }

    @Test
    public void nullResponseIsAParseError() {
        try {
            builder.buildResult(null);
            fail();
        } catch (ParseError expected) {
        }
    }
}
