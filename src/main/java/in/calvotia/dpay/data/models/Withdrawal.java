/*
 * Empty model class that declares no fields or methods.
 */
package in.calvotia.dpay.data.models;

public class Withdrawal {
}
