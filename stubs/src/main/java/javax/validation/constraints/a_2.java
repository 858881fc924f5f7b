// Stand-in for a class under the short name javax.validation.constraints.a_2 (not in the served
// validation-api 2.0.1): the callers use it only as the type of a server reply whose content they do not
// read, so it has no fields.
package javax.validation.constraints;

public class a_2 {
}
