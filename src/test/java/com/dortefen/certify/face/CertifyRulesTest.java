/*
 * Plain JUnit tests, without Robolectric, of certification rules that need no screen. They cover
 * ID number validation, JsonResponseParser turning a server body into a ListResult of typed items,
 * and ApiCallback sending a response to onSuccess or onFailure. Each parser is given an anonymous
 * TypeReference subclass, the usual way to keep a generic type's argument at run time, so body
 * entries become CertifyParams or AuthStatus objects.
 */
package com.dortefen.certify.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortefen.certify.ErrorCode;
import com.dortefen.certify.thrid.parsefull.impl.JsonResponseParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CertifyRulesTest {

    @Test
    public void idNumberNeedsEighteenCharactersAndItsCheckCharacter() {
        assertTrue(IdCardValidator.isIdNumber("11010519491231002X"));
        assertTrue(IdCardValidator.isIdNumber("11010519491231002x"));
        // The same 17 leading digits with a final 1 fail, so the last character is actually
        // checked, not just the length. A lower-case x passes.
        assertFalse(IdCardValidator.isIdNumber("110105194912310021"));
        assertFalse(IdCardValidator.isIdNumber("1101051949123100"));
    }

    @Test
    public void serverBodyBecomesTypedItems() throws Exception {
        JsonResponseParser parser = new JsonResponseParser(new TypeReference<ListResult<CertifyParams>>() {
        });
        // A body array gives one item per element, and an element without "faceType" gets the
        // default.
        ListResult<?> list = (ListResult<?>) parser.parse("{\"code\":0,\"body\":[{\"faceType\":\"faceapp\",\"orderId\":\"F1\"},{\"orderId\":\"F2\"}]}");
        assertEquals(2, list.getData().size());
        assertEquals("faceapp", ((CertifyParams) list.getData(0)).getFaceType());
        // a missing face type is the default "zhima"
        assertEquals("zhima", ((CertifyParams) list.getData(1)).getFaceType());

        // A body object becomes the single item at index 0, and the server's code is kept as the
        // status.
        ListResult<?> single = (ListResult<?>) parser.parse("{\"code\":3,\"msg\":\"no\",\"body\":{\"orderId\":\"F3\"}}");
        assertEquals("F3", ((CertifyParams) single.getData(0)).getOrderId());
        assertEquals(3, single.getStatus());
        // With no body at all, getData(0) returns null instead of throwing.
        assertNull(((ListResult<?>) parser.parse("{\"code\":0}")).getData(0));
    }

    @Test
    public void aNullBodyGivesNoItems() throws Exception {
        JsonResponseParser parser = new JsonResponseParser(new TypeReference<ListResult<CertifyParams>>() {
        });
        assertNull(((ListResult<?>) parser.parse("{\"code\":1,\"msg\":\"no\",\"body\":null}")).getData(0));
    }

    @Test
    public void apiCallbackSplitsSuccessFromFailures() throws Exception {
        final List<String> calls = new ArrayList<>();
        // The callback is built with null, and onResponse is passed a null first argument, so
        // neither value takes part in the routing checked here.
        ApiCallback callback = new ApiCallback(null) {
            @Override
            protected void onSuccess(ListResult<?> result) {
                calls.add("ok");
            }

            @Override
            protected void onFailure(int code, String msg) {
                calls.add(code + ":" + msg);
            }
        };
        JsonResponseParser parser = new JsonResponseParser(new TypeReference<ListResult<AuthStatus>>() {
        });
        HttpRequest.HttpResponse response = new HttpRequest.HttpResponse();
        response.code = 200;
        response.body = parser.parse("{\"code\":0,\"body\":{\"authState\":1}}");
        // HTTP 200 with server code 0 calls onSuccess.
        callback.onResponse(null, response);
        // Server code 10003 reaches onFailure as the code of ErrorCode.idcard_more_error, and the
        // server's message is kept.
        response.body = parser.parse("{\"code\":10003,\"msg\":\"身份证已被认证\"}");
        callback.onResponse(null, response);
        // An HTTP code of -1 with no body reaches onFailure as NET_ERROR, with NET_ERROR's own
        // message.
        response.code = -1;
        response.body = null;
        callback.onResponse(null, response);
        assertEquals("ok", calls.get(0));
        assertEquals(ErrorCode.idcard_more_error.getCode() + ":身份证已被认证", calls.get(1));
        assertEquals(ErrorCode.NET_ERROR.getCode() + ":" + ErrorCode.NET_ERROR.getMsg(), calls.get(2));
    }
}
