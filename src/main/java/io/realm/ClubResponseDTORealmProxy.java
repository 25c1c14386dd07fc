/*
 * Maps the ClubResponseDTO model onto the Realm table class_ClubResponseDTO, which has an integer
 * primary key id, two non-nullable booleans and ten nullable strings. Proxy instances read and
 * write each field directly in a Row, finding each column through the indexes held in
 * ClubResponseDTOColumnInfo. The static methods cover every way an object gets into the Realm:
 * from a JSONObject, from a JsonReader stream, by copying or updating an unmanaged object, and by
 * single or bulk insert and insertOrUpdate through native table calls. createDetachedCopy works
 * the other way and turns a managed row back into a plain unmanaged object. Every accessor
 * dereferences proxyState and columnInfo, so realm$injectObjectContext must fill them before any
 * getter or setter runs.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A subclass of the model whose accessors are overridden to work on a database row instead of Java
 * fields. The static helpers also cast plain ClubResponseDTO instances to
 * ClubResponseDTORealmProxyInterface, so one set of realmGet/realmSet calls copies values between
 * managed and unmanaged objects.
 */
public class ClubResponseDTORealmProxy extends ClubResponseDTO
        implements RealmObjectProxy, ClubResponseDTORealmProxyInterface {

    /**
     * Caches the native column index of each of the 13 persisted fields, so an accessor reaches
     * its column without a name lookup. Any field added here must also be added to both
     * constructors' logic, to copy(ColumnInfo, ColumnInfo), to FIELD_NAMES and to
     * createExpectedObjectSchemaInfo.
     */
    static final class ClubResponseDTOColumnInfo extends ColumnInfo
    {

        /**
         * Index of the primary key column. validateTable checks that it equals the table's own
         * primary key column before any other check runs.
         */
        long idIndex;
        /**
         * The indexes from here down are filled in the same order as FIELD_NAMES. Each one depends
         * on the name lookup in the constructor, not on that order.
         */
        long in_bagIndex;
        long shaft_lengthIndex;
        long shaft_flexIndex;
        long face_lie_adjustmentIndex;
        long face_loft_adjustmentIndex;
        long loftIndex;
        long manufacturerIndex;
        long modelnameIndex;
        long club_typeIndex;
        long club_familyIndex;
        long club_nameIndex;
        long disabledIndex;

        /**
         * Looks up each column's index by name in the given table and records its type. The 13
         * passed to super matches the number of addColumnDetails calls, so adding a field means
         * raising that count as well. sharedRealm is not read in this body.
         */
        ClubResponseDTOColumnInfo(SharedRealm sharedRealm, Table table)
        {
            // Capacity for the column details that follow. It must equal the number of
            // addColumnDetails calls below.
            super(13);
            idIndex = addColumnDetails(table, "id", RealmFieldType.INTEGER);
            in_bagIndex = addColumnDetails(table, "in_bag", RealmFieldType.BOOLEAN);
            shaft_lengthIndex = addColumnDetails(table, "shaft_length", RealmFieldType.STRING);
            shaft_flexIndex = addColumnDetails(table, "shaft_flex", RealmFieldType.STRING);
            face_lie_adjustmentIndex = addColumnDetails(table, "face_lie_adjustment", RealmFieldType.STRING);
            face_loft_adjustmentIndex = addColumnDetails(table, "face_loft_adjustment", RealmFieldType.STRING);
            loftIndex = addColumnDetails(table, "loft", RealmFieldType.STRING);
            manufacturerIndex = addColumnDetails(table, "manufacturer", RealmFieldType.STRING);
            modelnameIndex = addColumnDetails(table, "modelname", RealmFieldType.STRING);
            club_typeIndex = addColumnDetails(table, "club_type", RealmFieldType.STRING);
            club_familyIndex = addColumnDetails(table, "club_family", RealmFieldType.STRING);
            club_nameIndex = addColumnDetails(table, "club_name", RealmFieldType.STRING);
            disabledIndex = addColumnDetails(table, "disabled", RealmFieldType.BOOLEAN);
        }

        /**
         * Copy constructor behind copy(boolean). The base constructor handles the mutable flag,
         * and copy(src, this) then transfers all 13 indexes, which would otherwise stay at their
         * default of 0.
         */
        ClubResponseDTOColumnInfo(ColumnInfo src, boolean mutable)
        {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a second column-info object with the same indexes and the requested mutability,
         * built through the copy constructor above.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable)
        {
            return new ClubResponseDTOColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to this subclass, so passing the column info of another model
         * throws ClassCastException. Every index has to be listed. An index left out would keep
         * the destination's old value, and on a fresh copy that is 0, the id column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst)
        {
            ClubResponseDTOColumnInfo src = (ClubResponseDTOColumnInfo) rawSrc;
            ClubResponseDTOColumnInfo dst = (ClubResponseDTOColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.in_bagIndex = src.in_bagIndex;
            dst.shaft_lengthIndex = src.shaft_lengthIndex;
            dst.shaft_flexIndex = src.shaft_flexIndex;
            dst.face_lie_adjustmentIndex = src.face_lie_adjustmentIndex;
            dst.face_loft_adjustmentIndex = src.face_loft_adjustmentIndex;
            dst.loftIndex = src.loftIndex;
            dst.manufacturerIndex = src.manufacturerIndex;
            dst.modelnameIndex = src.modelnameIndex;
            dst.club_typeIndex = src.club_typeIndex;
            dst.club_familyIndex = src.club_familyIndex;
            dst.club_nameIndex = src.club_nameIndex;
            dst.disabledIndex = src.disabledIndex;
        }
    }

    /**
     * The schema this class expects, built once when the class loads and handed out unchanged by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set only by realm$injectObjectContext and read by every accessor to turn a field into a
     * column index.
     */
    private ClubResponseDTOColumnInfo columnInfo;
    /**
     * Holds this proxy's Realm, row, default-value flag and excluded fields. It stays null until
     * realm$injectObjectContext runs.
     */
    private ProxyState<ClubResponseDTO> proxyState;
    /**
     * The persisted field names in column order. They are wrapped as unmodifiable so callers of
     * getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Built in a temporary list first, so the unmodifiable view is created only after all 13
        // names are in place.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("in_bag");
        fieldNames.add("shaft_length");
        fieldNames.add("shaft_flex");
        fieldNames.add("face_lie_adjustment");
        fieldNames.add("face_loft_adjustment");
        fieldNames.add("loft");
        fieldNames.add("manufacturer");
        fieldNames.add("modelname");
        fieldNames.add("club_type");
        fieldNames.add("club_family");
        fieldNames.add("club_name");
        fieldNames.add("disabled");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private, so proxies are created inside io.realm, as createOrUpdateUsingJsonObject
     * and copyOrUpdate do right after setting the thread-local object context.
     */
    ClubResponseDTORealmProxy()
    {
        // Once this runs, isUnderConstruction is false, so later setter calls skip the
        // default-value branch and write through the row. For id they throw instead.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local object context into this proxy. The shown callers set that context
     * with objectContext.set just before constructing a proxy and clear it in a finally block. The
     * early return on a non-null proxyState keeps the first injected context if the method is
     * called again.
     */
    @Override
    public void realm$injectObjectContext()
    {
        if(proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was set with this class's column info, as the shown callers
        // do by passing realm.schema.getColumnInfo(ClubResponseDTO.class).
        columnInfo = (ClubResponseDTOColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<ClubResponseDTO>(this);
        // Realm, row, default-value flag and excluded fields all come from the same context
        // snapshot, so the proxy is bound to exactly one row of one Realm.
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks Realm validity first, so a read on a Realm that is no longer usable fails instead of
     * reading the row. The value is the long stored at idIndex.
     */
    @Override
    public long realmGet$id()
    {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * The primary key cannot change once the row exists. Its value has already gone to
     * createObjectInternal or createRowWithPrimaryKey, so update() never copies id.
     * createDetachedCopy sets id only on the unmanaged copy.
     */
    @Override
    public void realmSet$id(long value)
    {
        if(proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }
        // Outside construction, validity is checked before the exception, so a call on an unusable
        // Realm reports that state rather than the primary-key rule.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * The column is non-nullable, and validateTable rejects a nullable in_bag column, so there is
     * no null case to handle here.
     */
    @Override
    public boolean realmGet$in_bag()
    {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.in_bagIndex);
    }

    /**
     * Has two modes. While the proxy is under construction, the value is stored only if the
     * context accepts defaults; both objectContext.set calls in this file pass false, so those
     * writes are dropped. After construction it is a normal checked write.
     */
    @Override
    public void realmSet$in_bag(boolean value)
    {
        if(proxyState.isUnderConstruction()) {
            if(!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // Goes through the table with the row's index and a trailing true, which marks the
            // write as a default value rather than an ordinary change.
            row$realm.getTable().setBoolean(columnInfo.in_bagIndex, row$realm.getIndex(), value, true);
            return;
        }
        // Normal path: validate the Realm, then write the primitive straight to the row.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.in_bagIndex, (boolean) value);
    }

    /**
     * Returns null when the nullable cell holds null. validateTable requires this column to be
     * nullable.
     */
    @Override
    public String realmGet$shaft_length()
    {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.shaft_lengthIndex);
    }

    /**
     * Follows the same two-mode pattern as realmSet$in_bag. Because the column is nullable, a null
     * value goes to setNull and only non-null values reach setString.
     */
    @Override
    public void realmSet$shaft_length(String value)
    {
        if(proxyState.isUnderConstruction()) {
            if(!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // During construction, a null value is written as a default-flagged null, so the row
            // gets the value but it is still marked as a default.
            if(value == null) {
                row$realm.getTable().setNull(columnInfo.shaft_lengthIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.shaft_lengthIndex, row$realm.getIndex(), value, true);
            return;
        }
        // Reached only after construction has finished. From here on the write is an ordinary
        // change to a live object.
        proxyState.getRealm$realm().checkIfValid();
        if(value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shaft_lengthIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.shaft_lengthIndex, (String) value);
    }

    /**
     * Same read as shaft_length: a validity check first, then a nullable string that comes back as
     * null when the cell is empty.
     */
    @Override
    public String realmGet$shaft_flex()
    {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.shaft_flexIndex);
    }

    /**
     * Identical in structure to realmSet$shaft_length, except that it writes shaft_flexIndex. This
     * is the setter createOrUpdateUsingJsonObject calls when the key is present.
     */
    @Override
    public void realmSet$shaft_flex(String value)
    {
        if(proxyState.isUnderConstruction()) {
            if(!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // Null and non-null values take separate table calls, because setString is only ever
            // given a non-null string.
            if(value == null) {
                row$realm.getTable().setNull(columnInfo.shaft_flexIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.shaft_flexIndex, row$realm.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // A JSON null for this key ends up here after construction and clears the stored string.
        if(value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shaft_flexIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.shaft_flexIndex, (String) value);
    }

    /**
     * Reads the nullable face_lie_adjustment column. The caller must handle a null return.
     */
    @Override
    public String realmGet$face_lie_adjustment()
    {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.face_lie_adjustmentIndex);
    }

    /**
     * Uses the same scheme as the other string setters: dropped during construction unless
     * defaults are accepted, otherwise a checked write, with null mapped to setNull.
     */
    @Override
    public void realmSet$face_lie_adjustment(String value)
    {
        if(proxyState.isUnderConstruction()) {
            if(!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // Default-flagged null write, taken only when the context accepts default values.
            if(value == null) {
                row$realm.getTable().setNull(columnInfo.face_lie_adjustmentIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.face_lie_adjustmentIndex, row$realm.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Clearing the column is allowed because the schema declares it nullable, with the
        // required flag false in createExpectedObjectSchemaInfo.
        if(value == null) {
            proxyState.getRow$realm().setNull(columnInfo.face_lie_adjustmentIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.face_lie_adjustmentIndex, (String) value);
    }

    /**
     * Reads the nullable face_loft_adjustment string. As with every getter, an invalid Realm fails
     * in checkIfValid before the row is touched.
     */
    @Override
    public String realmGet$face_loft_adjustment()
    {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.face_loft_adjustmentIndex);
    }

    /**
     * Called by copy, update and the JSON import. During construction, with defaults not accepted,
     * the value is ignored.
     */
    @Override
    public void realmSet$face_loft_adjustment(String value)
    {
        if(proxyState.isUnderConstruction()) {
            if(!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // The null branch under construction, so an explicit null default is stored as a null
            // cell rather than an empty string.
            if(value == null) {
                row$realm.getTable().setNull(columnInfo.face_loft_adjustmentIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.face_loft_adjustmentIndex, row$realm.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // A null value clears the cell. Any non-null string, including an empty one, goes through
        // setString below.
        if(value == null) {
            proxyState.getRow$realm().setNull(columnInfo.face_loft_adjustmentIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.face_loft_adjustmentIndex, (String) value);
    }

    /**
     * Reads loft, stored as a nullable string rather than a number. Any parsing is left to the
     * caller.
     */
    @Override
    public String realmGet$loft()
    {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.loftIndex);
    }

    /**
     * A write with the same shape as the other nullable string setters, targeting loftIndex.
     */
    @Override
    public void realmSet$loft(String value)
    {
        if(proxyState.isUnderConstruction()) {
            if(!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // Default-flagged null during construction, used only when the context accepts
            // defaults.
            if(value == null) {
                row$realm.getTable().setNull(columnInfo.loftIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.loftIndex, row$realm.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // The regular path. Null values go through setNull because the column is nullable.
        if(value == null) {
            proxyState.getRow$realm().setNull(columnInfo.loftIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.loftIndex, (String) value);
    }

    /**
     * Reads the nullable manufacturer string. Returns null when nothing was stored.
     */
    @Override
    public String realmGet$manufacturer()
    {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.manufacturerIndex);
    }

    /**
     * The setter that update() and copy() use to move manufacturer from an unmanaged object into
     * the row.
     */
    @Override
    public void realmSet$manufacturer(String value)
    {
        if(proxyState.isUnderConstruction()) {
            if(!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // During construction with defaults accepted, a null is stored as a null cell marked
            // as a default.
            if(value == null) {
                row$realm.getTable().setNull(columnInfo.manufacturerIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.manufacturerIndex, row$realm.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Clears the cell when given null after construction.
        if(value == null) {
            proxyState.getRow$realm().setNull(columnInfo.manufacturerIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.manufacturerIndex, (String) value);
    }

    /**
     * Reads the nullable modelname string from its cached column index.
     */
    @Override
    public String realmGet$modelname()
    {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.modelnameIndex);
    }

    /**
     * Two-mode setter: the value is dropped during construction unless defaults are accepted, and
     * otherwise written after a validity check.
     */
    @Override
    public void realmSet$modelname(String value)
    {
        if(proxyState.isUnderConstruction()) {
            if(!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // Construction-time null, written with the default flag set.
            if(value == null) {
                row$realm.getTable().setNull(columnInfo.modelnameIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.modelnameIndex, row$realm.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // After construction, null becomes setNull and anything else becomes setString.
        if(value == null) {
            proxyState.getRow$realm().setNull(columnInfo.modelnameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.modelnameIndex, (String) value);
    }

    /**
     * Reads the nullable club_type string. validateTable guarantees that the column has type
     * STRING.
     */
    @Override
    public String realmGet$club_type()
    {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.club_typeIndex);
    }

    /**
     * The same nullable string setter pattern, writing club_typeIndex.
     */
    @Override
    public void realmSet$club_type(String value)
    {
        if(proxyState.isUnderConstruction()) {
            if(!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // A null default written during construction keeps the default flag on the row.
            if(value == null) {
                row$realm.getTable().setNull(columnInfo.club_typeIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.club_typeIndex, row$realm.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Clears the club_type cell for a null value outside construction.
        if(value == null) {
            proxyState.getRow$realm().setNull(columnInfo.club_typeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.club_typeIndex, (String) value);
    }

    /**
     * Reads the nullable club_family string.
     */
    @Override
    public String realmGet$club_family()
    {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.club_familyIndex);
    }

    /**
     * This setter is used by the JSON and copy paths whenever club_family is present.
     */
    @Override
    public void realmSet$club_family(String value)
    {
        if(proxyState.isUnderConstruction()) {
            if(!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // Construction-time null branch, reached only when defaults are accepted.
            if(value == null) {
                row$realm.getTable().setNull(columnInfo.club_familyIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.club_familyIndex, row$realm.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Null handling after construction: the cell is cleared rather than given an empty string.
        if(value == null) {
            proxyState.getRow$realm().setNull(columnInfo.club_familyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.club_familyIndex, (String) value);
    }

    /**
     * Reads the nullable club_name string.
     */
    @Override
    public String realmGet$club_name()
    {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.club_nameIndex);
    }

    /**
     * Nullable string setter for club_name with the same construction and after-construction
     * branches.
     */
    @Override
    public void realmSet$club_name(String value)
    {
        if(proxyState.isUnderConstruction()) {
            if(!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // Default-flagged null write during construction.
            if(value == null) {
                row$realm.getTable().setNull(columnInfo.club_nameIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.club_nameIndex, row$realm.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Null clears the cell. This is allowed because validateTable requires club_name to be
        // nullable.
        if(value == null) {
            proxyState.getRow$realm().setNull(columnInfo.club_nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.club_nameIndex, (String) value);
    }

    /**
     * Reads the non-nullable disabled flag. Like in_bag, it can never be null.
     */
    @Override
    public boolean realmGet$disabled()
    {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.disabledIndex);
    }

    /**
     * Boolean setter with the same structure as realmSet$in_bag. The primitive parameter rules out
     * null, so there is no setNull branch.
     */
    @Override
    public void realmSet$disabled(boolean value)
    {
        if(proxyState.isUnderConstruction()) {
            if(!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // Default-flagged boolean write, used only while the proxy is under construction and
            // the context accepts defaults.
            row$realm.getTable().setBoolean(columnInfo.disabledIndex, row$realm.getIndex(), value, true);
            return;
        }
        // After construction: check validity, then write the boolean into the row.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disabledIndex, (boolean) value);
    }

    /**
     * Describes the expected schema. The three flags on each addProperty are primary key, indexed
     * and required. id alone is primary key, indexed and required. The booleans are required but
     * not indexed. Every string has all three flags false, which makes it nullable.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo()
    {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ClubResponseDTO");
        // id must be a required, indexed primary key, which matches the search-index and
        // non-nullable checks in validateTable.
        builder.addProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addProperty("in_bag", RealmFieldType.BOOLEAN, false, false, true);
        builder.addProperty("shaft_length", RealmFieldType.STRING, false, false, false);
        builder.addProperty("shaft_flex", RealmFieldType.STRING, false, false, false);
        builder.addProperty("face_lie_adjustment", RealmFieldType.STRING, false, false, false);
        builder.addProperty("face_loft_adjustment", RealmFieldType.STRING, false, false, false);
        builder.addProperty("loft", RealmFieldType.STRING, false, false, false);
        builder.addProperty("manufacturer", RealmFieldType.STRING, false, false, false);
        builder.addProperty("modelname", RealmFieldType.STRING, false, false, false);
        builder.addProperty("club_type", RealmFieldType.STRING, false, false, false);
        builder.addProperty("club_family", RealmFieldType.STRING, false, false, false);
        builder.addProperty("club_name", RealmFieldType.STRING, false, false, false);
        builder.addProperty("disabled", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the schema built once at class load. Every caller gets the same object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo()
    {
        return expectedObjectSchemaInfo;
    }

    /**
     * Checks an existing Realm file against this model and returns column info tied to that file's
     * column positions. Any mismatch throws RealmMigrationNeededException with the Realm path, and
     * no partial column info is returned. The checks run in a fixed order: table present, column
     * count, primary key, then each field's presence, type and nullability.
     */
    public static ClubResponseDTOColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns)
    {
        // The internal table name is the class name with a class_ prefix, the same string
        // getTableName returns.
        if(!sharedRealm.hasTable("class_ClubResponseDTO"))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'ClubResponseDTO' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_ClubResponseDTO");
        final long columnCount = table.getColumnCount();
        // Exactly 13 columns is the normal case. For example, with 12 columns the method always
        // throws. With 14 columns it only logs a debug message when allowExtraColumns is true, and
        // throws otherwise.
        if(columnCount != 13L)
        {
            if(columnCount < 13L)
            {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 13 but was " + columnCount);
            }
            if(allowExtraColumns)
            {
                RealmLog.debug("Field count is more than expected - expected 13 but was %1$d", new Object[] {
                        Long.valueOf(columnCount)
                });
            } else
            {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 13 but was " + columnCount);
            }
        }
        // Column names and types are collected into a map, so the per-field checks look columns up
        // by name and do not depend on column order.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for(long i = 0L; i < columnCount; i++)
        {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column indexes are resolved by name here, before any per-field check, because the
        // nullability and primary key checks below read them.
        final ClubResponseDTOColumnInfo columnInfo = new ClubResponseDTOColumnInfo(sharedRealm, table);
        // A table without a primary key does not match this model, because id is declared as the
        // primary key.
        if(!table.hasPrimaryKey())
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'id' in existing Realm file. @PrimaryKey was added.");
        }
        // Compares column positions. If the table's key sits on any column other than id, the
        // message names that other column, read with getColumnName.
        if(table.getPrimaryKey() != columnInfo.idIndex)
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field id");
        }
        if(!columnTypes.containsKey("id"))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // id must be stored as INTEGER, matching the long accessor.
        if(columnTypes.get("id") != RealmFieldType.INTEGER)
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'id' in existing Realm file.");
        }
        // A primitive long cannot hold null, so a nullable id column is rejected.
        if(table.isColumnNullable(columnInfo.idIndex))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using RealmObjectSchema.setNullable().");
        }
        // id must also carry a search index, as declared by the indexed flag in
        // createExpectedObjectSchemaInfo.
        if(!table.hasSearchIndex(table.getColumnIndex("id")))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if(!columnTypes.containsKey("in_bag"))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'in_bag' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The boolean fields must be BOOLEAN and, since the accessors use primitive boolean, they
        // must not be nullable.
        if(columnTypes.get("in_bag") != RealmFieldType.BOOLEAN)
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'in_bag' in existing Realm file.");
        }
        if(table.isColumnNullable(columnInfo.in_bagIndex))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'in_bag' does support null values in the existing Realm file. Use corresponding boxed type for field 'in_bag' or migrate using RealmObjectSchema.setNullable().");
        }
        // The string checks run in the opposite direction for nullability: each string column must
        // be nullable, because the model's string fields are not marked required.
        if(!columnTypes.containsKey("shaft_length"))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'shaft_length' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("shaft_length") != RealmFieldType.STRING)
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'shaft_length' in existing Realm file.");
        }
        if(!table.isColumnNullable(columnInfo.shaft_lengthIndex))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'shaft_length' is required. Either set @Required to field 'shaft_length' or migrate using RealmObjectSchema.setNullable().");
        }
        if(!columnTypes.containsKey("shaft_flex"))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'shaft_flex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("shaft_flex") != RealmFieldType.STRING)
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'shaft_flex' in existing Realm file.");
        }
        if(!table.isColumnNullable(columnInfo.shaft_flexIndex))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'shaft_flex' is required. Either set @Required to field 'shaft_flex' or migrate using RealmObjectSchema.setNullable().");
        }
        if(!columnTypes.containsKey("face_lie_adjustment"))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'face_lie_adjustment' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("face_lie_adjustment") != RealmFieldType.STRING)
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'face_lie_adjustment' in existing Realm file.");
        }
        if(!table.isColumnNullable(columnInfo.face_lie_adjustmentIndex))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'face_lie_adjustment' is required. Either set @Required to field 'face_lie_adjustment' or migrate using RealmObjectSchema.setNullable().");
        }
        if(!columnTypes.containsKey("face_loft_adjustment"))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'face_loft_adjustment' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("face_loft_adjustment") != RealmFieldType.STRING)
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'face_loft_adjustment' in existing Realm file.");
        }
        if(!table.isColumnNullable(columnInfo.face_loft_adjustmentIndex))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'face_loft_adjustment' is required. Either set @Required to field 'face_loft_adjustment' or migrate using RealmObjectSchema.setNullable().");
        }
        if(!columnTypes.containsKey("loft"))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'loft' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("loft") != RealmFieldType.STRING)
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'loft' in existing Realm file.");
        }
        if(!table.isColumnNullable(columnInfo.loftIndex))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'loft' is required. Either set @Required to field 'loft' or migrate using RealmObjectSchema.setNullable().");
        }
        if(!columnTypes.containsKey("manufacturer"))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'manufacturer' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("manufacturer") != RealmFieldType.STRING)
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'manufacturer' in existing Realm file.");
        }
        if(!table.isColumnNullable(columnInfo.manufacturerIndex))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'manufacturer' is required. Either set @Required to field 'manufacturer' or migrate using RealmObjectSchema.setNullable().");
        }
        if(!columnTypes.containsKey("modelname"))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'modelname' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("modelname") != RealmFieldType.STRING)
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'modelname' in existing Realm file.");
        }
        if(!table.isColumnNullable(columnInfo.modelnameIndex))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'modelname' is required. Either set @Required to field 'modelname' or migrate using RealmObjectSchema.setNullable().");
        }
        if(!columnTypes.containsKey("club_type"))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'club_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("club_type") != RealmFieldType.STRING)
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'club_type' in existing Realm file.");
        }
        if(!table.isColumnNullable(columnInfo.club_typeIndex))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'club_type' is required. Either set @Required to field 'club_type' or migrate using RealmObjectSchema.setNullable().");
        }
        if(!columnTypes.containsKey("club_family"))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'club_family' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("club_family") != RealmFieldType.STRING)
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'club_family' in existing Realm file.");
        }
        if(!table.isColumnNullable(columnInfo.club_familyIndex))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'club_family' is required. Either set @Required to field 'club_family' or migrate using RealmObjectSchema.setNullable().");
        }
        if(!columnTypes.containsKey("club_name"))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'club_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("club_name") != RealmFieldType.STRING)
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'club_name' in existing Realm file.");
        }
        if(!table.isColumnNullable(columnInfo.club_nameIndex))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'club_name' is required. Either set @Required to field 'club_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if(!columnTypes.containsKey("disabled"))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'disabled' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("disabled") != RealmFieldType.BOOLEAN)
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'disabled' in existing Realm file.");
        }
        // disabled is the last check. Returning from the else branch means the column info comes
        // back only after all 13 fields have passed.
        if(table.isColumnNullable(columnInfo.disabledIndex))
        {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'disabled' does support null values in the existing Realm file. Use corresponding boxed type for field 'disabled' or migrate using RealmObjectSchema.setNullable().");
        } else
        {
            return columnInfo;
        }
    }

    /**
     * Returns the shared unmodifiable list built in the static block.
     */
    public static List<String> getFieldNames()
    {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates one object from a JSONObject and returns it managed. With update true, an
     * existing row with the same id is wrapped and changed in place. Otherwise a new row is
     * created from the id. Only keys present in the JSON are written. For example,
     * {"id":7,"loft":null} with row 7 existing clears loft and leaves every other column as it
     * was.
     */
    @SuppressWarnings("cast")
    public static ClubResponseDTO createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException
    {
        // No field is excluded, so the new object's context carries an empty exclusion list.
        final List<String> excludeFields = Collections.<String> emptyList();
        ClubResponseDTO obj = null;
        if(update)
        {
            Table table = realm.getTable(ClubResponseDTO.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Minus one means no row, the same value findFirstLong returns when no match exists.
            long rowIndex = -1L;
            // JSONObject.isNull is also true for a missing key, so JSON without an id skips the
            // lookup and then fails the has("id") check below.
            if(!json.isNull("id"))
            {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if(rowIndex != -1L)
            {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try
                {
                    // The context is set with acceptDefaultValue false and an empty exclusion
                    // list, then read by the proxy constructor through realm$injectObjectContext.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(ClubResponseDTO.class), false, Collections.<String> emptyList());
                    obj = new ClubResponseDTORealmProxy();
                } finally
                {
                    // Clearing the context in finally stops this row's context from leaking into a
                    // later proxy construction on the same thread, even if construction throws.
                    objectContext.clear();
                }
            }
        }
        // Reached with a null obj when update is false or no existing row matched. A new row is
        // then created with the JSON id as its key.
        if(obj == null)
        {
            if(json.has("id"))
            {
                if(json.isNull("id"))
                {
                    // An explicit null id is passed to createObjectInternal as a null key. The
                    // true argument lets values set while the proxy is under construction through
                    // the default-value path.
                    obj = (ClubResponseDTORealmProxy) realm.createObjectInternal(ClubResponseDTO.class, null, true, excludeFields);
                } else
                {
                    obj = (ClubResponseDTORealmProxy) realm.createObjectInternal(ClubResponseDTO.class, Long.valueOf(json.getLong("id")), true, excludeFields);
                }
            } else
            {
                // Without an id key there is nothing to match or create, so the whole import fails
                // before any field is written.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Reused for both boolean keys, in_bag and disabled, to hold whether the key holds an
        // explicit JSON null.
        boolean jsonHasOfType;
        if(json.has("in_bag"))
        {
            // An explicit null for a non-nullable boolean is rejected. A missing key leaves the
            // current value untouched.
            jsonHasOfType = json.isNull("in_bag");
            if(jsonHasOfType)
            {
                throw new IllegalArgumentException("Trying to set non-nullable field 'in_bag' to null.");
            } else
            {
                ((ClubResponseDTORealmProxyInterface) obj).realmSet$in_bag((boolean) json.getBoolean("in_bag"));
            }
        }
        // String keys accept JSON null and pass it to the setter, which clears the column.
        if(json.has("shaft_length"))
        {
            if(json.isNull("shaft_length"))
            {
                ((ClubResponseDTORealmProxyInterface) obj).realmSet$shaft_length(null);
            } else
            {
                ((ClubResponseDTORealmProxyInterface) obj).realmSet$shaft_length((String) json.getString("shaft_length"));
            }
        }
        if(json.has("shaft_flex"))
        {
            if(json.isNull("shaft_flex"))
            {
                ((ClubResponseDTORealmProxyInterface) obj).realmSet$shaft_flex(null);
            } else
            {
                ((ClubResponseDTORealmProxyInterface) obj).realmSet$shaft_flex((String) json.getString("shaft_flex"));
            }
        }
        if(json.has("face_lie_adjustment"))
        {
            if(json.isNull("face_lie_adjustment"))
            {
                ((ClubResponseDTORealmProxyInterface) obj).realmSet$face_lie_adjustment(null);
            } else
            {
                ((ClubResponseDTORealmProxyInterface) obj).realmSet$face_lie_adjustment((String) json.getString("face_lie_adjustment"));
            }
        }
        if(json.has("face_loft_adjustment"))
        {
            if(json.isNull("face_loft_adjustment"))
            {
                ((ClubResponseDTORealmProxyInterface) obj).realmSet$face_loft_adjustment(null);
            } else
            {
                ((ClubResponseDTORealmProxyInterface) obj).realmSet$face_loft_adjustment((String) json.getString("face_loft_adjustment"));
            }
        }
        if(json.has("loft"))
        {
            if(json.isNull("loft"))
            {
                ((ClubResponseDTORealmProxyInterface) obj).realmSet$loft(null);
            } else
            {
                ((ClubResponseDTORealmProxyInterface) obj).realmSet$loft((String) json.getString("loft"));
            }
        }
        if(json.has("manufacturer"))
        {
            if(json.isNull("manufacturer"))
            {
                ((ClubResponseDTORealmProxyInterface) obj).realmSet$manufacturer(null);
            } else
            {
                ((ClubResponseDTORealmProxyInterface) obj).realmSet$manufacturer((String) json.getString("manufacturer"));
            }
        }
        if(json.has("modelname"))
        {
            if(json.isNull("modelname"))
            {
                ((ClubResponseDTORealmProxyInterface) obj).realmSet$modelname(null);
            } else
            {
                ((ClubResponseDTORealmProxyInterface) obj).realmSet$modelname((String) json.getString("modelname"));
            }
        }
        if(json.has("club_type"))
        {
            if(json.isNull("club_type"))
            {
                ((ClubResponseDTORealmProxyInterface) obj).realmSet$club_type(null);
            } else
            {
                ((ClubResponseDTORealmProxyInterface) obj).realmSet$club_type((String) json.getString("club_type"));
            }
        }
        if(json.has("club_family"))
        {
            if(json.isNull("club_family"))
            {
                ((ClubResponseDTORealmProxyInterface) obj).realmSet$club_family(null);
            } else
            {
                ((ClubResponseDTORealmProxyInterface) obj).realmSet$club_family((String) json.getString("club_family"));
            }
        }
        if(json.has("club_name"))
        {
            if(json.isNull("club_name"))
            {
                ((ClubResponseDTORealmProxyInterface) obj).realmSet$club_name(null);
            } else
            {
                ((ClubResponseDTORealmProxyInterface) obj).realmSet$club_name((String) json.getString("club_name"));
            }
        }
        // Same rule as in_bag: disabled may be missing, but an explicit null throws. Any setters
        // already applied to this object remain applied.
        if(json.has("disabled"))
        {
            jsonHasOfType = json.isNull("disabled");
            if(jsonHasOfType)
            {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disabled' to null.");
            } else
            {
                ((ClubResponseDTORealmProxyInterface) obj).realmSet$disabled((boolean) json.getBoolean("disabled"));
            }
        }
        // Returns the proxy, either the wrapped existing row or the newly created one.
        return obj;
    }

    /**
     * Streams one JSON object into a new unmanaged ClubResponseDTO and then copies it into the
     * Realm. Unlike the JSONObject path, this always goes through copyToRealm rather than updating
     * a row with the same id.
     */
    @SuppressWarnings("cast")
    public static ClubResponseDTO createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException
    {
        // An unmanaged object collects the values first, so nothing reaches the Realm until the
        // whole object has been read and the id check has passed.
        final ClubResponseDTO obj = new ClubResponseDTO();
        boolean jsonHasPrimaryKey = false;
        // The reader must be positioned at an object start. beginObject throws otherwise.
        reader.beginObject();
        // The do-while(true) loop reads one name per pass. The break on hasNext false is the only
        // way out before endObject.
        do
        {
            // No more names means the object has been read completely.
            if(reader.hasNext() == false)
            {
                break;
            }
            final String name = reader.nextName();
            if(name.equals("id"))
            {
                if(reader.peek() == JsonToken.NULL)
                {
                    // The null token is consumed before throwing, so the reader stays positioned
                    // right after this value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else
                {
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$id((long) reader.nextLong());
                }
                // Records that an id key was seen. The check after the loop rejects input that
                // never set it.
                jsonHasPrimaryKey = true;
                continue;
            }
            if(name.equals("in_bag"))
            {
                if(reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    // Non-nullable booleans reject JSON null just as the id does.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'in_bag' to null.");
                } else
                {
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$in_bag((boolean) reader.nextBoolean());
                }
                continue;
            }
            if(name.equals("shaft_length"))
            {
                if(reader.peek() == JsonToken.NULL)
                {
                    // For string fields the null token is skipped and null is passed to the
                    // setter.
                    reader.skipValue();
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$shaft_length(null);
                } else
                {
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$shaft_length((String) reader.nextString());
                }
                continue;
            }
            if(name.equals("shaft_flex"))
            {
                if(reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$shaft_flex(null);
                } else
                {
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$shaft_flex((String) reader.nextString());
                }
                continue;
            }
            if(name.equals("face_lie_adjustment"))
            {
                if(reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$face_lie_adjustment(null);
                } else
                {
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$face_lie_adjustment((String) reader.nextString());
                }
                continue;
            }
            if(name.equals("face_loft_adjustment"))
            {
                if(reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$face_loft_adjustment(null);
                } else
                {
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$face_loft_adjustment((String) reader.nextString());
                }
                continue;
            }
            if(name.equals("loft"))
            {
                if(reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$loft(null);
                } else
                {
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$loft((String) reader.nextString());
                }
                continue;
            }
            if(name.equals("manufacturer"))
            {
                if(reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$manufacturer(null);
                } else
                {
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$manufacturer((String) reader.nextString());
                }
                continue;
            }
            if(name.equals("modelname"))
            {
                if(reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$modelname(null);
                } else
                {
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$modelname((String) reader.nextString());
                }
                continue;
            }
            if(name.equals("club_type"))
            {
                if(reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$club_type(null);
                } else
                {
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$club_type((String) reader.nextString());
                }
                continue;
            }
            if(name.equals("club_family"))
            {
                if(reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$club_family(null);
                } else
                {
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$club_family((String) reader.nextString());
                }
                continue;
            }
            if(name.equals("club_name"))
            {
                if(reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$club_name(null);
                } else
                {
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$club_name((String) reader.nextString());
                }
                continue;
            }
            if(name.equals("disabled"))
            {
                if(reader.peek() == JsonToken.NULL)
                {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disabled' to null.");
                } else
                {
                    ((ClubResponseDTORealmProxyInterface) obj).realmSet$disabled((boolean) reader.nextBoolean());
                }
                continue;
            }
            // Names that match no field have their value skipped. Unknown keys are ignored,
            // whether they hold scalars, arrays or objects.
            reader.skipValue();
        }
        while(true);
        // Consumes the closing brace of the object.
        reader.endObject();
        // The primary key check happens only after the whole object has been read. Missing id
        // fails here without writing anything.
        if(!jsonHasPrimaryKey)
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        // Hands the filled unmanaged object to realm.copyToRealm and returns its result as
        // ClubResponseDTO.
        return (ClubResponseDTO) realm.copyToRealm(obj);
    }

    /**
     * Returns a managed counterpart for the given object. An object already managed by this Realm
     * comes back as is. An object already seen in this operation comes from the cache. With update
     * true and a row with the same id present, that row is updated in place; in every other case
     * copy() creates a new row.
     */
    public static ClubResponseDTO copyOrUpdate(Realm realm, ClubResponseDTO object, boolean update, Map<RealmModel, RealmObjectProxy> cache)
    {
        // A proxy owned by a Realm instance on another thread is refused outright, before any path
        // comparison.
        if(object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId)
        {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same Realm path and same thread: the object is already managed here, so it is returned
        // without copying.
        if(object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath()))
        {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result, so the same instance met twice
        // in one operation maps to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if(cachedRealmObject != null)
        {
            return (ClubResponseDTO) cachedRealmObject;
        } else
        {
            ClubResponseDTO realmObject = null;
            // Starts equal to update and drops to false when no row has the object's id, which
            // sends the call to copy().
            boolean canUpdate = update;
            if(canUpdate)
            {
                Table table = realm.getTable(ClubResponseDTO.class);
                long pkColumnIndex = table.getPrimaryKey();
                // Finds the row by the object's id through the table's primary key column.
                long rowIndex = table.findFirstLong(pkColumnIndex, ((ClubResponseDTORealmProxyInterface) object).realmGet$id());
                if(rowIndex == -1L)
                {
                    canUpdate = false;
                } else
                {
                    try
                    {
                        // The same context pattern as the JSON path: acceptDefaultValue false, no
                        // excluded fields, cleared in finally.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(ClubResponseDTO.class), false, Collections.<String> emptyList());
                        realmObject = new ClubResponseDTORealmProxy();
                        // The wrapped proxy is cached before update() runs, so any other lookup of
                        // the same source object in this operation finds it.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally
                    {
                        objectContext.clear();
                    }
                }
            }
            if(canUpdate)
            {
                // update() writes every field except id onto the existing row.
                return update(realm, realmObject, object, cache);
            } else
            {
                // update is passed on unchanged, although copy() does not read it in its body.
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by the object's id and copies the other 12 fields into it. A cached
     * result for the same source object is returned instead.
     */
    public static ClubResponseDTO copy(Realm realm, ClubResponseDTO newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache)
    {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if(cachedRealmObject != null)
        {
            return (ClubResponseDTO) cachedRealmObject;
        } else
        {
            // acceptDefaultValue is false here, so writes made while the proxy is under
            // construction are dropped. The setters below run after construction and store the
            // source values.
            ClubResponseDTO realmObject = (ClubResponseDTO) realm.createObjectInternal(ClubResponseDTO.class, Long.valueOf(((ClubResponseDTORealmProxyInterface) newObject).realmGet$id()), false, Collections.<String> emptyList());
            // Caching happens before the field copy, so the entry already exists while the setters
            // run.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$in_bag(((ClubResponseDTORealmProxyInterface) newObject).realmGet$in_bag());
            ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$shaft_length(((ClubResponseDTORealmProxyInterface) newObject).realmGet$shaft_length());
            ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$shaft_flex(((ClubResponseDTORealmProxyInterface) newObject).realmGet$shaft_flex());
            ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$face_lie_adjustment(((ClubResponseDTORealmProxyInterface) newObject).realmGet$face_lie_adjustment());
            ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$face_loft_adjustment(((ClubResponseDTORealmProxyInterface) newObject).realmGet$face_loft_adjustment());
            ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$loft(((ClubResponseDTORealmProxyInterface) newObject).realmGet$loft());
            ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$manufacturer(((ClubResponseDTORealmProxyInterface) newObject).realmGet$manufacturer());
            ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$modelname(((ClubResponseDTORealmProxyInterface) newObject).realmGet$modelname());
            ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$club_type(((ClubResponseDTORealmProxyInterface) newObject).realmGet$club_type());
            ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$club_family(((ClubResponseDTORealmProxyInterface) newObject).realmGet$club_family());
            ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$club_name(((ClubResponseDTORealmProxyInterface) newObject).realmGet$club_name());
            ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$disabled(((ClubResponseDTORealmProxyInterface) newObject).realmGet$disabled());
            // All 12 non-key fields have been copied through the managed setters by this point.
            return realmObject;
        }
    }

    /**
     * Adds one object as a new row through native table calls and returns its row index. An object
     * already managed by this Realm only returns its row index. An existing row with the same id
     * causes throwDuplicatePrimaryKeyException to be called.
     */
    public static long insert(Realm realm, ClubResponseDTO object, Map<RealmModel, Long> cache)
    {
        if(object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath()))
        {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ClubResponseDTO.class);
        // The native pointer is fetched once, and each following native call writes through it.
        long tableNativePtr = table.getNativePtr();
        ClubResponseDTOColumnInfo columnInfo = (ClubResponseDTOColumnInfo) realm.schema.getColumnInfo(ClubResponseDTO.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1L;
        // The primitive id is boxed here. primaryKeyValue is also the value passed to
        // throwDuplicatePrimaryKeyException.
        Long primaryKeyValue = ((ClubResponseDTORealmProxyInterface)object).realmGet$id();
        if(primaryKeyValue != null)
        {
            // Looks up an existing row by id. A result of minus one means the id is free.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ClubResponseDTORealmProxyInterface)object).realmGet$id());
        }
        if(rowIndex == -1L)
        {
            // A free id gets a new row created with that primary key.
            rowIndex = OsObject.createRowWithPrimaryKey(table, ((ClubResponseDTORealmProxyInterface)object).realmGet$id());
        } else
        {
            // Reached when the id already has a row. insert does not overwrite existing rows.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is recorded against the source object, so the bulk variant skips it if the
        // same instance appears again.
        cache.put(object, Long.valueOf(rowIndex));
        // The trailing false marks these as ordinary writes, not default values.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.in_bagIndex, rowIndex, ((ClubResponseDTORealmProxyInterface)object).realmGet$in_bag(), false);
        String realmGet$shaft_length = ((ClubResponseDTORealmProxyInterface)object).realmGet$shaft_length();
        // Null strings are skipped rather than written, so the column keeps whatever the new row
        // was created with.
        if(realmGet$shaft_length != null)
        {
            Table.nativeSetString(tableNativePtr, columnInfo.shaft_lengthIndex, rowIndex, realmGet$shaft_length, false);
        }
        String realmGet$shaft_flex = ((ClubResponseDTORealmProxyInterface)object).realmGet$shaft_flex();
        if(realmGet$shaft_flex != null)
        {
            Table.nativeSetString(tableNativePtr, columnInfo.shaft_flexIndex, rowIndex, realmGet$shaft_flex, false);
        }
        String realmGet$face_lie_adjustment = ((ClubResponseDTORealmProxyInterface)object).realmGet$face_lie_adjustment();
        if(realmGet$face_lie_adjustment != null)
        {
            Table.nativeSetString(tableNativePtr, columnInfo.face_lie_adjustmentIndex, rowIndex, realmGet$face_lie_adjustment, false);
        }
        String realmGet$face_loft_adjustment = ((ClubResponseDTORealmProxyInterface)object).realmGet$face_loft_adjustment();
        if(realmGet$face_loft_adjustment != null)
        {
            Table.nativeSetString(tableNativePtr, columnInfo.face_loft_adjustmentIndex, rowIndex, realmGet$face_loft_adjustment, false);
        }
        String realmGet$loft = ((ClubResponseDTORealmProxyInterface)object).realmGet$loft();
        if(realmGet$loft != null)
        {
            Table.nativeSetString(tableNativePtr, columnInfo.loftIndex, rowIndex, realmGet$loft, false);
        }
        String realmGet$manufacturer = ((ClubResponseDTORealmProxyInterface)object).realmGet$manufacturer();
        if(realmGet$manufacturer != null)
        {
            Table.nativeSetString(tableNativePtr, columnInfo.manufacturerIndex, rowIndex, realmGet$manufacturer, false);
        }
        String realmGet$modelname = ((ClubResponseDTORealmProxyInterface)object).realmGet$modelname();
        if(realmGet$modelname != null)
        {
            Table.nativeSetString(tableNativePtr, columnInfo.modelnameIndex, rowIndex, realmGet$modelname, false);
        }
        String realmGet$club_type = ((ClubResponseDTORealmProxyInterface)object).realmGet$club_type();
        if(realmGet$club_type != null)
        {
            Table.nativeSetString(tableNativePtr, columnInfo.club_typeIndex, rowIndex, realmGet$club_type, false);
        }
        String realmGet$club_family = ((ClubResponseDTORealmProxyInterface)object).realmGet$club_family();
        if(realmGet$club_family != null)
        {
            Table.nativeSetString(tableNativePtr, columnInfo.club_familyIndex, rowIndex, realmGet$club_family, false);
        }
        String realmGet$club_name = ((ClubResponseDTORealmProxyInterface)object).realmGet$club_name();
        if(realmGet$club_name != null)
        {
            Table.nativeSetString(tableNativePtr, columnInfo.club_nameIndex, rowIndex, realmGet$club_name, false);
        }
        // disabled is the last column written, so the row is complete before its index is
        // returned.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disabledIndex, rowIndex, ((ClubResponseDTORealmProxyInterface)object).realmGet$disabled(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, native pointer, column info and primary key column are
     * looked up once before the loop and reused for every object.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache)
    {
        Table table = realm.getTable(ClubResponseDTO.class);
        long tableNativePtr = table.getNativePtr();
        ClubResponseDTOColumnInfo columnInfo = (ClubResponseDTOColumnInfo) realm.schema.getColumnInfo(ClubResponseDTO.class);
        long pkColumnIndex = table.getPrimaryKey();
        while(objects.hasNext()) 
        {
            ClubResponseDTO object = (ClubResponseDTO) objects.next();
            // Objects already in the cache are skipped, so the same instance listed twice is
            // inserted only once. Two different objects with the same id still reach the duplicate
            // check.
            if(!cache.containsKey(object))
            {
                if(object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath()))
                {
                    // An object already managed by this Realm is only cached with its existing row
                    // index. No write happens for it.
                    cache.put(object, Long.valueOf(((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex()));
                    continue;
                }
                long rowIndex = -1L;
                Long primaryKeyValue = ((ClubResponseDTORealmProxyInterface)object).realmGet$id();
                if(primaryKeyValue != null)
                {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ClubResponseDTORealmProxyInterface)object).realmGet$id());
                }
                if(rowIndex == -1L)
                {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, ((ClubResponseDTORealmProxyInterface)object).realmGet$id());
                } else
                {
                    // A second object whose id is already present, whether from earlier in the
                    // batch or from the file, reaches the duplicate primary key handling.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, Long.valueOf(rowIndex));
                Table.nativeSetBoolean(tableNativePtr, columnInfo.in_bagIndex, rowIndex, ((ClubResponseDTORealmProxyInterface)object).realmGet$in_bag(), false);
                String realmGet$shaft_length = ((ClubResponseDTORealmProxyInterface)object).realmGet$shaft_length();
                if(realmGet$shaft_length != null)
                {
                    Table.nativeSetString(tableNativePtr, columnInfo.shaft_lengthIndex, rowIndex, realmGet$shaft_length, false);
                }
                String realmGet$shaft_flex = ((ClubResponseDTORealmProxyInterface)object).realmGet$shaft_flex();
                if(realmGet$shaft_flex != null)
                {
                    Table.nativeSetString(tableNativePtr, columnInfo.shaft_flexIndex, rowIndex, realmGet$shaft_flex, false);
                }
                String realmGet$face_lie_adjustment = ((ClubResponseDTORealmProxyInterface)object).realmGet$face_lie_adjustment();
                if(realmGet$face_lie_adjustment != null)
                {
                    Table.nativeSetString(tableNativePtr, columnInfo.face_lie_adjustmentIndex, rowIndex, realmGet$face_lie_adjustment, false);
                }
                String realmGet$face_loft_adjustment = ((ClubResponseDTORealmProxyInterface)object).realmGet$face_loft_adjustment();
                if(realmGet$face_loft_adjustment != null)
                {
                    Table.nativeSetString(tableNativePtr, columnInfo.face_loft_adjustmentIndex, rowIndex, realmGet$face_loft_adjustment, false);
                }
                String realmGet$loft = ((ClubResponseDTORealmProxyInterface)object).realmGet$loft();
                if(realmGet$loft != null)
                {
                    Table.nativeSetString(tableNativePtr, columnInfo.loftIndex, rowIndex, realmGet$loft, false);
                }
                String realmGet$manufacturer = ((ClubResponseDTORealmProxyInterface)object).realmGet$manufacturer();
                if(realmGet$manufacturer != null)
                {
                    Table.nativeSetString(tableNativePtr, columnInfo.manufacturerIndex, rowIndex, realmGet$manufacturer, false);
                }
                String realmGet$modelname = ((ClubResponseDTORealmProxyInterface)object).realmGet$modelname();
                if(realmGet$modelname != null)
                {
                    Table.nativeSetString(tableNativePtr, columnInfo.modelnameIndex, rowIndex, realmGet$modelname, false);
                }
                String realmGet$club_type = ((ClubResponseDTORealmProxyInterface)object).realmGet$club_type();
                if(realmGet$club_type != null)
                {
                    Table.nativeSetString(tableNativePtr, columnInfo.club_typeIndex, rowIndex, realmGet$club_type, false);
                }
                String realmGet$club_family = ((ClubResponseDTORealmProxyInterface)object).realmGet$club_family();
                if(realmGet$club_family != null)
                {
                    Table.nativeSetString(tableNativePtr, columnInfo.club_familyIndex, rowIndex, realmGet$club_family, false);
                }
                String realmGet$club_name = ((ClubResponseDTORealmProxyInterface)object).realmGet$club_name();
                if(realmGet$club_name != null)
                {
                    Table.nativeSetString(tableNativePtr, columnInfo.club_nameIndex, rowIndex, realmGet$club_name, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disabledIndex, rowIndex, ((ClubResponseDTORealmProxyInterface)object).realmGet$disabled(), false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused and overwritten instead of
     * raising a duplicate error.
     */
    public static long insertOrUpdate(Realm realm, ClubResponseDTO object, Map<RealmModel, Long> cache)
    {
        if(object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath()))
        {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ClubResponseDTO.class);
        long tableNativePtr = table.getNativePtr();
        ClubResponseDTOColumnInfo columnInfo = (ClubResponseDTOColumnInfo) realm.schema.getColumnInfo(ClubResponseDTO.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1L;
        Long primaryKeyValue = ((ClubResponseDTORealmProxyInterface)object).realmGet$id();
        if(primaryKeyValue != null)
        {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ClubResponseDTORealmProxyInterface)object).realmGet$id());
        }
        // Only a missing id creates a row. A found row index is used as it is.
        if(rowIndex == -1L)
        {
            rowIndex = OsObject.createRowWithPrimaryKey(table, ((ClubResponseDTORealmProxyInterface)object).realmGet$id());
        }
        cache.put(object, Long.valueOf(rowIndex));
        Table.nativeSetBoolean(tableNativePtr, columnInfo.in_bagIndex, rowIndex, ((ClubResponseDTORealmProxyInterface)object).realmGet$in_bag(), false);
        // Because the row may already hold data, null strings are written explicitly as null. For
        // example, row 7 with loft "10.5" and an object with a null loft ends up with a null loft.
        String realmGet$shaft_length = ((ClubResponseDTORealmProxyInterface)object).realmGet$shaft_length();
        if(realmGet$shaft_length != null)
        {
            Table.nativeSetString(tableNativePtr, columnInfo.shaft_lengthIndex, rowIndex, realmGet$shaft_length, false);
        } else
        {
            Table.nativeSetNull(tableNativePtr, columnInfo.shaft_lengthIndex, rowIndex, false);
        }
        String realmGet$shaft_flex = ((ClubResponseDTORealmProxyInterface)object).realmGet$shaft_flex();
        if(realmGet$shaft_flex != null)
        {
            Table.nativeSetString(tableNativePtr, columnInfo.shaft_flexIndex, rowIndex, realmGet$shaft_flex, false);
        } else
        {
            Table.nativeSetNull(tableNativePtr, columnInfo.shaft_flexIndex, rowIndex, false);
        }
        String realmGet$face_lie_adjustment = ((ClubResponseDTORealmProxyInterface)object).realmGet$face_lie_adjustment();
        if(realmGet$face_lie_adjustment != null)
        {
            Table.nativeSetString(tableNativePtr, columnInfo.face_lie_adjustmentIndex, rowIndex, realmGet$face_lie_adjustment, false);
        } else
        {
            Table.nativeSetNull(tableNativePtr, columnInfo.face_lie_adjustmentIndex, rowIndex, false);
        }
        String realmGet$face_loft_adjustment = ((ClubResponseDTORealmProxyInterface)object).realmGet$face_loft_adjustment();
        if(realmGet$face_loft_adjustment != null)
        {
            Table.nativeSetString(tableNativePtr, columnInfo.face_loft_adjustmentIndex, rowIndex, realmGet$face_loft_adjustment, false);
        } else
        {
            Table.nativeSetNull(tableNativePtr, columnInfo.face_loft_adjustmentIndex, rowIndex, false);
        }
        String realmGet$loft = ((ClubResponseDTORealmProxyInterface)object).realmGet$loft();
        if(realmGet$loft != null)
        {
            Table.nativeSetString(tableNativePtr, columnInfo.loftIndex, rowIndex, realmGet$loft, false);
        } else
        {
            Table.nativeSetNull(tableNativePtr, columnInfo.loftIndex, rowIndex, false);
        }
        String realmGet$manufacturer = ((ClubResponseDTORealmProxyInterface)object).realmGet$manufacturer();
        if(realmGet$manufacturer != null)
        {
            Table.nativeSetString(tableNativePtr, columnInfo.manufacturerIndex, rowIndex, realmGet$manufacturer, false);
        } else
        {
            Table.nativeSetNull(tableNativePtr, columnInfo.manufacturerIndex, rowIndex, false);
        }
        String realmGet$modelname = ((ClubResponseDTORealmProxyInterface)object).realmGet$modelname();
        if(realmGet$modelname != null)
        {
            Table.nativeSetString(tableNativePtr, columnInfo.modelnameIndex, rowIndex, realmGet$modelname, false);
        } else
        {
            Table.nativeSetNull(tableNativePtr, columnInfo.modelnameIndex, rowIndex, false);
        }
        String realmGet$club_type = ((ClubResponseDTORealmProxyInterface)object).realmGet$club_type();
        if(realmGet$club_type != null)
        {
            Table.nativeSetString(tableNativePtr, columnInfo.club_typeIndex, rowIndex, realmGet$club_type, false);
        } else
        {
            Table.nativeSetNull(tableNativePtr, columnInfo.club_typeIndex, rowIndex, false);
        }
        String realmGet$club_family = ((ClubResponseDTORealmProxyInterface)object).realmGet$club_family();
        if(realmGet$club_family != null)
        {
            Table.nativeSetString(tableNativePtr, columnInfo.club_familyIndex, rowIndex, realmGet$club_family, false);
        } else
        {
            Table.nativeSetNull(tableNativePtr, columnInfo.club_familyIndex, rowIndex, false);
        }
        String realmGet$club_name = ((ClubResponseDTORealmProxyInterface)object).realmGet$club_name();
        if(realmGet$club_name != null)
        {
            Table.nativeSetString(tableNativePtr, columnInfo.club_nameIndex, rowIndex, realmGet$club_name, false);
        } else
        {
            Table.nativeSetNull(tableNativePtr, columnInfo.club_nameIndex, rowIndex, false);
        }
        // Both booleans are written unconditionally, so the row always ends up with the object's
        // current flags.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disabledIndex, rowIndex, ((ClubResponseDTORealmProxyInterface)object).realmGet$disabled(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the table and column lookups hoisted out of the loop.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache)
    {
        Table table = realm.getTable(ClubResponseDTO.class);
        long tableNativePtr = table.getNativePtr();
        ClubResponseDTOColumnInfo columnInfo = (ClubResponseDTOColumnInfo) realm.schema.getColumnInfo(ClubResponseDTO.class);
        long pkColumnIndex = table.getPrimaryKey();
        while(objects.hasNext()) 
        {
            ClubResponseDTO object = (ClubResponseDTO) objects.next();
            // Skips instances already handled in this batch, so a repeated instance is written
            // once.
            if(!cache.containsKey(object))
            {
                if(object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath()))
                {
                    cache.put(object, Long.valueOf(((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex()));
                    continue;
                }
                long rowIndex = -1L;
                Long primaryKeyValue = ((ClubResponseDTORealmProxyInterface)object).realmGet$id();
                if(primaryKeyValue != null)
                {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ClubResponseDTORealmProxyInterface)object).realmGet$id());
                }
                // A matching id reuses the row. Later objects in the batch with the same id
                // overwrite the values of earlier ones.
                if(rowIndex == -1L)
                {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, ((ClubResponseDTORealmProxyInterface)object).realmGet$id());
                }
                cache.put(object, Long.valueOf(rowIndex));
                Table.nativeSetBoolean(tableNativePtr, columnInfo.in_bagIndex, rowIndex, ((ClubResponseDTORealmProxyInterface)object).realmGet$in_bag(), false);
                // Nulls are written explicitly, as in the single-object form, so stale values on
                // reused rows are cleared.
                String realmGet$shaft_length = ((ClubResponseDTORealmProxyInterface)object).realmGet$shaft_length();
                if(realmGet$shaft_length != null)
                {
                    Table.nativeSetString(tableNativePtr, columnInfo.shaft_lengthIndex, rowIndex, realmGet$shaft_length, false);
                } else
                {
                    Table.nativeSetNull(tableNativePtr, columnInfo.shaft_lengthIndex, rowIndex, false);
                }
                String realmGet$shaft_flex = ((ClubResponseDTORealmProxyInterface)object).realmGet$shaft_flex();
                if(realmGet$shaft_flex != null)
                {
                    Table.nativeSetString(tableNativePtr, columnInfo.shaft_flexIndex, rowIndex, realmGet$shaft_flex, false);
                } else
                {
                    Table.nativeSetNull(tableNativePtr, columnInfo.shaft_flexIndex, rowIndex, false);
                }
                String realmGet$face_lie_adjustment = ((ClubResponseDTORealmProxyInterface)object).realmGet$face_lie_adjustment();
                if(realmGet$face_lie_adjustment != null)
                {
                    Table.nativeSetString(tableNativePtr, columnInfo.face_lie_adjustmentIndex, rowIndex, realmGet$face_lie_adjustment, false);
                } else
                {
                    Table.nativeSetNull(tableNativePtr, columnInfo.face_lie_adjustmentIndex, rowIndex, false);
                }
                String realmGet$face_loft_adjustment = ((ClubResponseDTORealmProxyInterface)object).realmGet$face_loft_adjustment();
                if(realmGet$face_loft_adjustment != null)
                {
                    Table.nativeSetString(tableNativePtr, columnInfo.face_loft_adjustmentIndex, rowIndex, realmGet$face_loft_adjustment, false);
                } else
                {
                    Table.nativeSetNull(tableNativePtr, columnInfo.face_loft_adjustmentIndex, rowIndex, false);
                }
                String realmGet$loft = ((ClubResponseDTORealmProxyInterface)object).realmGet$loft();
                if(realmGet$loft != null)
                {
                    Table.nativeSetString(tableNativePtr, columnInfo.loftIndex, rowIndex, realmGet$loft, false);
                } else
                {
                    Table.nativeSetNull(tableNativePtr, columnInfo.loftIndex, rowIndex, false);
                }
                String realmGet$manufacturer = ((ClubResponseDTORealmProxyInterface)object).realmGet$manufacturer();
                if(realmGet$manufacturer != null)
                {
                    Table.nativeSetString(tableNativePtr, columnInfo.manufacturerIndex, rowIndex, realmGet$manufacturer, false);
                } else
                {
                    Table.nativeSetNull(tableNativePtr, columnInfo.manufacturerIndex, rowIndex, false);
                }
                String realmGet$modelname = ((ClubResponseDTORealmProxyInterface)object).realmGet$modelname();
                if(realmGet$modelname != null)
                {
                    Table.nativeSetString(tableNativePtr, columnInfo.modelnameIndex, rowIndex, realmGet$modelname, false);
                } else
                {
                    Table.nativeSetNull(tableNativePtr, columnInfo.modelnameIndex, rowIndex, false);
                }
                String realmGet$club_type = ((ClubResponseDTORealmProxyInterface)object).realmGet$club_type();
                if(realmGet$club_type != null)
                {
                    Table.nativeSetString(tableNativePtr, columnInfo.club_typeIndex, rowIndex, realmGet$club_type, false);
                } else
                {
                    Table.nativeSetNull(tableNativePtr, columnInfo.club_typeIndex, rowIndex, false);
                }
                String realmGet$club_family = ((ClubResponseDTORealmProxyInterface)object).realmGet$club_family();
                if(realmGet$club_family != null)
                {
                    Table.nativeSetString(tableNativePtr, columnInfo.club_familyIndex, rowIndex, realmGet$club_family, false);
                } else
                {
                    Table.nativeSetNull(tableNativePtr, columnInfo.club_familyIndex, rowIndex, false);
                }
                String realmGet$club_name = ((ClubResponseDTORealmProxyInterface)object).realmGet$club_name();
                if(realmGet$club_name != null)
                {
                    Table.nativeSetString(tableNativePtr, columnInfo.club_nameIndex, rowIndex, realmGet$club_name, false);
                } else
                {
                    Table.nativeSetNull(tableNativePtr, columnInfo.club_nameIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.disabledIndex, rowIndex, ((ClubResponseDTORealmProxyInterface)object).realmGet$disabled(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed row, limited by depth and shared through the cache.
     * For example, an object first cached at depth 2 and met again at depth 1 is refilled and its
     * minDepth lowered to 1. Met again at depth 3, it is returned as is.
     */
    public static ClubResponseDTO createDetachedCopy(ClubResponseDTO realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache)
    {
        // Returns null past the depth limit or for a null input. Depth 1 with maxDepth 0, for
        // instance, yields null.
        if(currentDepth > maxDepth || realmObject == null)
        {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ClubResponseDTO unmanagedObject;
        // First visit: a new unmanaged object is created and cached with the current depth, before
        // its fields are filled.
        if(cachedObject == null)
        {
            unmanagedObject = new ClubResponseDTO();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else
        if(currentDepth >= cachedObject.minDepth)
        {
            // Already copied at this depth or a shallower one, so the cached copy is complete
            // enough and is returned as it is.
            return (ClubResponseDTO) cachedObject.object;
        } else
        {
            // Seen before at a greater depth: the same unmanaged instance is reused, and minDepth
            // records the shallower depth now reached.
            unmanagedObject = (ClubResponseDTO) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((ClubResponseDTORealmProxyInterface) unmanagedObject).realmSet$id(((ClubResponseDTORealmProxyInterface) realmObject).realmGet$id());
        ((ClubResponseDTORealmProxyInterface) unmanagedObject).realmSet$in_bag(((ClubResponseDTORealmProxyInterface) realmObject).realmGet$in_bag());
        ((ClubResponseDTORealmProxyInterface) unmanagedObject).realmSet$shaft_length(((ClubResponseDTORealmProxyInterface) realmObject).realmGet$shaft_length());
        ((ClubResponseDTORealmProxyInterface) unmanagedObject).realmSet$shaft_flex(((ClubResponseDTORealmProxyInterface) realmObject).realmGet$shaft_flex());
        ((ClubResponseDTORealmProxyInterface) unmanagedObject).realmSet$face_lie_adjustment(((ClubResponseDTORealmProxyInterface) realmObject).realmGet$face_lie_adjustment());
        ((ClubResponseDTORealmProxyInterface) unmanagedObject).realmSet$face_loft_adjustment(((ClubResponseDTORealmProxyInterface) realmObject).realmGet$face_loft_adjustment());
        ((ClubResponseDTORealmProxyInterface) unmanagedObject).realmSet$loft(((ClubResponseDTORealmProxyInterface) realmObject).realmGet$loft());
        ((ClubResponseDTORealmProxyInterface) unmanagedObject).realmSet$manufacturer(((ClubResponseDTORealmProxyInterface) realmObject).realmGet$manufacturer());
        ((ClubResponseDTORealmProxyInterface) unmanagedObject).realmSet$modelname(((ClubResponseDTORealmProxyInterface) realmObject).realmGet$modelname());
        ((ClubResponseDTORealmProxyInterface) unmanagedObject).realmSet$club_type(((ClubResponseDTORealmProxyInterface) realmObject).realmGet$club_type());
        ((ClubResponseDTORealmProxyInterface) unmanagedObject).realmSet$club_family(((ClubResponseDTORealmProxyInterface) realmObject).realmGet$club_family());
        ((ClubResponseDTORealmProxyInterface) unmanagedObject).realmSet$club_name(((ClubResponseDTORealmProxyInterface) realmObject).realmGet$club_name());
        ((ClubResponseDTORealmProxyInterface) unmanagedObject).realmSet$disabled(((ClubResponseDTORealmProxyInterface) realmObject).realmGet$disabled());
        // The copy carries all 13 fields, including id, because it is not tied to any row.
        return unmanagedObject;
    }

    /**
     * Copies the 12 non-key fields of newObject onto an already managed object through its
     * setters. id is left alone, since the row was found by that id and realmSet$id would throw.
     * cache and realm are not read in this body.
     */
    static ClubResponseDTO update(Realm realm, ClubResponseDTO realmObject, ClubResponseDTO newObject, Map<RealmModel, RealmObjectProxy> cache)
    {
        ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$in_bag(((ClubResponseDTORealmProxyInterface) newObject).realmGet$in_bag());
        ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$shaft_length(((ClubResponseDTORealmProxyInterface) newObject).realmGet$shaft_length());
        ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$shaft_flex(((ClubResponseDTORealmProxyInterface) newObject).realmGet$shaft_flex());
        ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$face_lie_adjustment(((ClubResponseDTORealmProxyInterface) newObject).realmGet$face_lie_adjustment());
        ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$face_loft_adjustment(((ClubResponseDTORealmProxyInterface) newObject).realmGet$face_loft_adjustment());
        ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$loft(((ClubResponseDTORealmProxyInterface) newObject).realmGet$loft());
        ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$manufacturer(((ClubResponseDTORealmProxyInterface) newObject).realmGet$manufacturer());
        ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$modelname(((ClubResponseDTORealmProxyInterface) newObject).realmGet$modelname());
        ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$club_type(((ClubResponseDTORealmProxyInterface) newObject).realmGet$club_type());
        ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$club_family(((ClubResponseDTORealmProxyInterface) newObject).realmGet$club_family());
        ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$club_name(((ClubResponseDTORealmProxyInterface) newObject).realmGet$club_name());
        ((ClubResponseDTORealmProxyInterface) realmObject).realmSet$disabled(((ClubResponseDTORealmProxyInterface) newObject).realmGet$disabled());
        // Returns the same managed object it was given, now holding newObject's values.
        return realmObject;
    }

    /**
     * Prints each field as {name:value} inside "ClubResponseDTO = proxy[...]". A null string shows
     * as the word null, for example proxy[{id:7},{in_bag:true},{shaft_length:null},...].
     */
    @Override
    public String toString()
    {
        // An invalid object gets a fixed string instead of running getters, which would fail in
        // checkIfValid.
        if(!RealmObject.isValid(this))
        {
            return "Invalid object";
        } else
        {
            StringBuilder stringBuilder = new StringBuilder("ClubResponseDTO = proxy[");
            stringBuilder.append("{id:").append(realmGet$id()).append("}");
            stringBuilder.append(",");
            stringBuilder.append("{in_bag:").append(realmGet$in_bag()).append("}");
            stringBuilder.append(",");
            stringBuilder.append("{shaft_length:").append(realmGet$shaft_length() == null ? "null" : realmGet$shaft_length()).append("}");
            stringBuilder.append(",");
            stringBuilder.append("{shaft_flex:").append(realmGet$shaft_flex() == null ? "null" : realmGet$shaft_flex()).append("}");
            stringBuilder.append(",");
            stringBuilder.append("{face_lie_adjustment:").append(realmGet$face_lie_adjustment() == null ? "null" : realmGet$face_lie_adjustment()).append("}");
            stringBuilder.append(",");
            stringBuilder.append("{face_loft_adjustment:").append(realmGet$face_loft_adjustment() == null ? "null" : realmGet$face_loft_adjustment()).append("}");
            stringBuilder.append(",");
            stringBuilder.append("{loft:").append(realmGet$loft() == null ? "null" : realmGet$loft()).append("}");
            stringBuilder.append(",");
            stringBuilder.append("{manufacturer:").append(realmGet$manufacturer() == null ? "null" : realmGet$manufacturer()).append("}");
            stringBuilder.append(",");
            stringBuilder.append("{modelname:").append(realmGet$modelname() == null ? "null" : realmGet$modelname()).append("}");
            stringBuilder.append(",");
            stringBuilder.append("{club_type:").append(realmGet$club_type() == null ? "null" : realmGet$club_type()).append("}");
            stringBuilder.append(",");
            stringBuilder.append("{club_family:").append(realmGet$club_family() == null ? "null" : realmGet$club_family()).append("}");
            stringBuilder.append(",");
            stringBuilder.append("{club_name:").append(realmGet$club_name() == null ? "null" : realmGet$club_name()).append("}");
            stringBuilder.append(",");
            stringBuilder.append("{disabled:").append(realmGet$disabled()).append("}");
            stringBuilder.append("]");
            return stringBuilder.toString();
        }
    }

    /**
     * Lets static helpers reach another proxy's Realm and row, for example to compare paths or
     * read its row index.
     */
    @Override
    public ProxyState<?> realmGet$proxyState()
    {
        return proxyState;
    }

    /**
     * Hashes row identity (Realm path, table name and row index), not field values, so two proxies
     * of the same row hash equally. The long index is folded into an int. For example, index
     * 2^32+3 gives (2^32+3) ^ 1 = 2^32+2, which casts to 2.
     */
    @Override
    public int hashCode()
    {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();
        // Starts from 17 and multiplies by 31 before each part, so the same three parts in another
        // order give a different hash.
        int result = 17;
        result = 31 * result + (realmName == null ? 0 : realmName.hashCode());
        result = 31 * result + (tableName == null ? 0 : tableName.hashCode());
        result = 31 * result + (int)(rowIndex ^ rowIndex >>> 32);
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same Realm
     * path. Because getClass must match exactly, an unmanaged ClubResponseDTO never equals a
     * proxy, even with identical field values.
     */
    @Override
    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null || getClass() != o.getClass())
            return false;
        ClubResponseDTORealmProxy aClubResponseDTO = (ClubResponseDTORealmProxy)o;
        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aClubResponseDTO.proxyState.getRealm$realm().getPath();
        // Null-aware comparison: two null paths count as equal, and a null path never equals a
        // non-null one.
        if(path == null ? otherPath != null : !path.equals(otherPath))
            return false;
        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aClubResponseDTO.proxyState.getRow$realm().getTable().getName();
        if(tableName == null ? otherTableName != null : !tableName.equals(otherTableName))
            return false;
        // Path and table name already match at this point, so the row index alone decides.
        return proxyState.getRow$realm().getIndex() == aClubResponseDTO.proxyState.getRow$realm().getIndex();
    }

    /**
     * The same table name that validateTable looks up with hasTable and getTable.
     */
    public static String getTableName()
    {
        return "class_ClubResponseDTO";
    }

}
