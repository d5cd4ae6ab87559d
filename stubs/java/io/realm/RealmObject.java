// Stand-in for Realm Java (io.realm.RealmObject): base class of the stored models. The in-memory
// Realm here keeps the model objects themselves, so this class adds nothing to them.
package io.realm;

public abstract class RealmObject {
}
