/*
 * Defines ASN.1 object identifier constants under one registered arc, built with Bouncy Castle.
 * Interface fields are implicitly public static final and are initialized in textual order when
 * the interface is first initialized, which runs the static helper methods one after another. Each
 * helper builds several identifiers and keeps only its return value.
 */
package oid.registry;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Interface containing object identifier constants and initialization logic.
 */
public interface Oids
{
    ASN1ObjectIdentifier ROOT_OID = createRootOid();

    /**
     * Each constructor parses its dotted string and throws IllegalArgumentException when the
     * string is not a valid identifier, which would fail initialization of the whole interface.
     * Only the last identifier built is returned.
     */
    static ASN1ObjectIdentifier createRootOid()   {
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.1");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.2");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.2.1");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.2.1.1");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.3");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.12");

        return new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.12.2");
    }

    ASN1ObjectIdentifier EXT_OID = createExtOid();

    /**
     * Returns the arc that the extension constants below sit under.
     */
    static ASN1ObjectIdentifier createExtOid() {
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13");

        return new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2");
    }

    /**
     * This constant and the ones down to REASON_CODE_OID are written as full strings under the
     * EXT_OID arc, so changing EXT_OID does not move them.
     */
    ASN1ObjectIdentifier KEY_USAGE_OID = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.1");

    ASN1ObjectIdentifier EXT_KEY_USAGE_OID  =   new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.2");

    ASN1ObjectIdentifier BASIC_CONSTRAINTS_OID  =   new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.3");

    ASN1ObjectIdentifier NAME_CONSTRAINTS_OID  =   new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.4");

    ASN1ObjectIdentifier POLICY_OID  =   new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.21");

    ASN1ObjectIdentifier POLICY_MAPPINGS_OID  =   new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.22");

    ASN1ObjectIdentifier AUTH_KEY_ID_OID  =   new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.23");

    ASN1ObjectIdentifier SUBJECT_KEY_ID_OID  =   new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.24");

    ASN1ObjectIdentifier SUBJECT_ALT_NAME_OID  =   new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.41");

    ASN1ObjectIdentifier ISSUER_ALT_NAME_OID  =   new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.42");

    ASN1ObjectIdentifier CRL_NUMBER_OID  =   new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.43");

    ASN1ObjectIdentifier REASON_CODE_OID  =   new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.44");

    // Creates the remaining identifiers while the interface is initialized

    boolean initialized = initialize();

    /**
     * Runs after every constant above, since it initializes the last field; its true result only
     * fills that field. branch("1") builds a new child identifier ending in .15.1 and leaves
     * parentOid unchanged.
     */
    static boolean initialize() {
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.14");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.14.1");
        ASN1ObjectIdentifier parentOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.15");
        parentOid.branch("1");

        return true;
    }
}
