/*
 * Contract for adding authorization to a RestAssured request and refreshing it.
 */
package com.rest.core.request.authorization;

import io.restassured.specification.RequestSpecification;

public interface Authorization {
     RequestSpecification addAuthorization(RequestSpecification requestSpecification);

     void refresh();
}
