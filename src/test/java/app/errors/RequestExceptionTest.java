package app.errors;

import static org.junit.Assert.*;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import org.junit.Test;

public class RequestExceptionTest {
    @Test
    public void carriesTheParsersLocation() throws Exception {
        JsonParser parser = new JsonFactory().createParser("{\n \"a\": true}");
        parser.nextToken();
        parser.nextToken();
        RequestException e = new RequestException(parser, "bad value", JsonToken.VALUE_TRUE, String.class);
        assertEquals(2, e.getLocation().getLineNr());
        assertTrue(e.getMessage(), e.getMessage().startsWith("bad value") && e.getMessage().contains("line: 2"));
        assertNull(new RequestException(null, "no parser", null, null).getLocation());
        assertEquals("plain", new SimpleException("plain").getMessage());
    }
}
