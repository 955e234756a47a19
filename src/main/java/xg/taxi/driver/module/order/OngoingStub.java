/*
 * Declares an empty package-private class with no members or behavior.
 */
package xg.taxi.driver.module.order;

class OngoingStub {
}
