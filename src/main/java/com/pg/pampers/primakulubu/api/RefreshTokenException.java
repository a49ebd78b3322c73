/*
 * IOException subtype thrown when renewing the access token gives up.
 */
package com.pg.pampers.primakulubu.api;

import java.io.IOException;

public class RefreshTokenException extends IOException {
}
