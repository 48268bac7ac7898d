/*
 * Holds one string constant shared within the package.
 */
package net.jalnedor.appdriver.sdk;

final class TestPointConstants {
    static final String TEST_POINT_ANDROID = "test_point_android";
}
