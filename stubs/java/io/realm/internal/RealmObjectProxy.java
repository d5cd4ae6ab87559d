// Stand-in for Realm Java (io.realm.internal.RealmObjectProxy): the interface of the proxies Realm's
// annotation processor generates. The in-memory Realm here makes no proxies, so no class implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
