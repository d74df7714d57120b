package de.peldevel.apk.customshare;

/**
 * The binder side of the module's service, which ShareManager implements.
 */
abstract class XserviceStub extends XserviceInterface.Stub {
}
