// Stand-in for the ad SDK's protobuf field collection kinds (not in the first commit): the kinds
// the field switch tables name.
package app.ads2;

enum FieldCollectionType {
    SCALAR,
    VECTOR,
    MAP
}
