package oid.registry;

import lIIlIlI1.llIllll1l1_2;

/**
 * Interface containing object identifier constants and initialization logic.
 */
public interface Oids
{
    /**
     * Interface fields are implicitly public static final and are set in textual order when the
     * interface is first initialized, so ROOT_OID is assigned before EXT_OID and the later
     * constants.
     */
    llIllll1l1_2 ROOT_OID = createRootOid();

    /**
     * Each constructor call runs during initialization, but only the last value is returned and
     * stored in ROOT_OID.
     */
    static llIllll1l1_2 createRootOid()   {
        new llIllll1l1_2("1.3.6.1.4.1.11591.1");
        new llIllll1l1_2("1.3.6.1.4.1.11591.2");
        new llIllll1l1_2("1.3.6.1.4.1.11591.2.1");
        new llIllll1l1_2("1.3.6.1.4.1.11591.2.1.1");
        new llIllll1l1_2("1.3.6.1.4.1.11591.3");
        new llIllll1l1_2("1.3.6.1.4.1.11591.12");

        return new llIllll1l1_2("1.3.6.1.4.1.11591.12.2");
    }

    llIllll1l1_2 EXT_OID = createExtOid();

    /**
     * As with createRootOid, only the final constructed value is kept in EXT_OID.
     */
    static llIllll1l1_2 createExtOid() {
        new llIllll1l1_2("1.3.6.1.4.1.11591.13");

        return new llIllll1l1_2("1.3.6.1.4.1.11591.13.2");
    }

    llIllll1l1_2 KEY_USAGE_OID = new llIllll1l1_2("1.3.6.1.4.1.11591.13.2.1");

    llIllll1l1_2 EXT_KEY_USAGE_OID  =   new llIllll1l1_2("1.3.6.1.4.1.11591.13.2.2");

    llIllll1l1_2 BASIC_CONSTRAINTS_OID  =   new llIllll1l1_2("1.3.6.1.4.1.11591.13.2.3");

    llIllll1l1_2 NAME_CONSTRAINTS_OID  =   new llIllll1l1_2("1.3.6.1.4.1.11591.13.2.4");

    llIllll1l1_2 POLICY_OID  =   new llIllll1l1_2("1.3.6.1.4.1.11591.13.2.21");

    llIllll1l1_2 POLICY_MAPPINGS_OID  =   new llIllll1l1_2("1.3.6.1.4.1.11591.13.2.22");

    llIllll1l1_2 AUTH_KEY_ID_OID  =   new llIllll1l1_2("1.3.6.1.4.1.11591.13.2.23");

    llIllll1l1_2 SUBJECT_KEY_ID_OID  =   new llIllll1l1_2("1.3.6.1.4.1.11591.13.2.24");

    llIllll1l1_2 SUBJECT_ALT_NAME_OID  =   new llIllll1l1_2("1.3.6.1.4.1.11591.13.2.41");

    llIllll1l1_2 ISSUER_ALT_NAME_OID  =   new llIllll1l1_2("1.3.6.1.4.1.11591.13.2.42");

    llIllll1l1_2 CRL_NUMBER_OID  =   new llIllll1l1_2("1.3.6.1.4.1.11591.13.2.43");

    llIllll1l1_2 REASON_CODE_OID  =   new llIllll1l1_2("1.3.6.1.4.1.11591.13.2.44");

    // Creates the remaining identifiers while the interface is initialized

    boolean initialized = initialize();

    /**
     * Runs once as part of interface initialization. It always returns true, so the initialized
     * field records only that this step ran.
     */
    static boolean initialize() {
        new llIllll1l1_2("1.3.6.1.4.1.11591.14");
        new llIllll1l1_2("1.3.6.1.4.1.11591.14.1");
        llIllll1l1_2 parentOid = new llIllll1l1_2("1.3.6.1.4.1.11591.15");
        // Built from parentOid and the string "1" rather than from a single dotted string.
        new llIllll1l1_2(parentOid, "1");

        return true;
    }
}
