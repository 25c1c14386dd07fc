/*
 * Maps the RoundPlayRealm model onto one row of a Realm table. Each realmGet$/realmSet$ accessor
 * reads or writes a single column of the row held in proxyState, and finds that column through the
 * indices cached in RoundPlayRealmColumnInfo. Static helpers describe and check the table schema,
 * build managed objects from JSON, copy unmanaged objects in, bulk-write them through native table
 * calls, and copy managed rows back out as detached objects. A proxy takes its realm, row and
 * column info from the context in BaseRealm.objectContext, so callers set that context just before
 * construction and clear it afterwards. The integer column hardcodedPrimary is the primary key: it
 * is fixed when the row is created, and every write path handles it apart from the other 18
 * columns.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.almelix.myroundpro.android.storage.models.RoundPlayRealm;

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

public class RoundPlayRealmRealmProxy extends RoundPlayRealm
    implements RealmObjectProxy, RoundPlayRealmRealmProxyInterface {

  /**
   * Caches the numeric column index of each of the 19 persisted fields so that accessors do not
   * look columns up by name on every call. validateTable builds one per table. Copies of it are
   * made through the two copy methods, and a proxy receives it from the object context.
   */
  static final class RoundPlayRealmColumnInfo extends ColumnInfo {
    /**
     * Index of the primary-key column. validateTable compares it with table.getPrimaryKey() and
     * throws if the table's key sits on another column.
     */
    long hardcodedPrimaryIndex;
    long roundIdIndex;
    long playedOnIndex;
    long startedIndex;
    long courseNameIndex;
    long courseAddressIndex;
    long numberOfHolesIndex;
    long teeIndex;
    long teeNameDisplayIndex;
    long gameTypeIndex;
    long gameModeIndex;
    long multiPlayerGameTypeIndex;
    long teamModeIndex;
    long dateIndex;
    long totalParIndex;
    long totalYardsIndex;
    long durationIndex;
    long statusIndex;
    long generatedByIndex;

    /**
     * Resolves every index by column name and expected RealmFieldType through addColumnDetails.
     * The names and types here must match createExpectedObjectSchemaInfo and validateTable, or
     * accessors will read the wrong column.
     */
    RoundPlayRealmColumnInfo(SharedRealm sharedRealm, Table table) {
      // The 19 passed to the base class equals the number of addColumnDetails calls below. Adding
      // or removing a persisted field means changing this number, the three literal 19s in
      // validateTable, FIELD_NAMES and the schema builder together.
      super(19);
      this.hardcodedPrimaryIndex = addColumnDetails(table, "hardcodedPrimary", RealmFieldType.INTEGER);
      this.roundIdIndex = addColumnDetails(table, "roundId", RealmFieldType.INTEGER);
      this.playedOnIndex = addColumnDetails(table, "playedOn", RealmFieldType.STRING);
      this.startedIndex = addColumnDetails(table, "started", RealmFieldType.BOOLEAN);
      this.courseNameIndex = addColumnDetails(table, "courseName", RealmFieldType.STRING);
      this.courseAddressIndex = addColumnDetails(table, "courseAddress", RealmFieldType.STRING);
      this.numberOfHolesIndex = addColumnDetails(table, "numberOfHoles", RealmFieldType.INTEGER);
      this.teeIndex = addColumnDetails(table, "tee", RealmFieldType.STRING);
      this.teeNameDisplayIndex = addColumnDetails(table, "teeNameDisplay", RealmFieldType.STRING);
      this.gameTypeIndex = addColumnDetails(table, "gameType", RealmFieldType.STRING);
      this.gameModeIndex = addColumnDetails(table, "gameMode", RealmFieldType.STRING);
      this.multiPlayerGameTypeIndex = addColumnDetails(table, "multiPlayerGameType", RealmFieldType.STRING);
      this.teamModeIndex = addColumnDetails(table, "teamMode", RealmFieldType.BOOLEAN);
      this.dateIndex = addColumnDetails(table, "date", RealmFieldType.INTEGER);
      this.totalParIndex = addColumnDetails(table, "totalPar", RealmFieldType.INTEGER);
      this.totalYardsIndex = addColumnDetails(table, "totalYards", RealmFieldType.INTEGER);
      this.durationIndex = addColumnDetails(table, "duration", RealmFieldType.INTEGER);
      this.statusIndex = addColumnDetails(table, "status", RealmFieldType.INTEGER);
      this.generatedByIndex = addColumnDetails(table, "generatedBy", RealmFieldType.STRING);
    }

    /**
     * Copy constructor used by copy(boolean). The base constructor receives the mutability flag,
     * and the per-field indices are filled by the two-argument copy into this new instance.
     */
    RoundPlayRealmColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      // Without this call every index field would stay at the Java default 0, and all accessors on
      // the copy would hit column 0.
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new RoundPlayRealmColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final RoundPlayRealmColumnInfo src = (RoundPlayRealmColumnInfo) rawSrc;
      final RoundPlayRealmColumnInfo dst = (RoundPlayRealmColumnInfo) rawDst;
      dst.hardcodedPrimaryIndex = src.hardcodedPrimaryIndex;
      dst.roundIdIndex = src.roundIdIndex;
      dst.playedOnIndex = src.playedOnIndex;
      dst.startedIndex = src.startedIndex;
      dst.courseNameIndex = src.courseNameIndex;
      dst.courseAddressIndex = src.courseAddressIndex;
      dst.numberOfHolesIndex = src.numberOfHolesIndex;
      dst.teeIndex = src.teeIndex;
      dst.teeNameDisplayIndex = src.teeNameDisplayIndex;
      dst.gameTypeIndex = src.gameTypeIndex;
      dst.gameModeIndex = src.gameModeIndex;
      dst.multiPlayerGameTypeIndex = src.multiPlayerGameTypeIndex;
      dst.teamModeIndex = src.teamModeIndex;
      dst.dateIndex = src.dateIndex;
      dst.totalParIndex = src.totalParIndex;
      dst.totalYardsIndex = src.totalYardsIndex;
      dst.durationIndex = src.durationIndex;
      dst.statusIndex = src.statusIndex;
      dst.generatedByIndex = src.generatedByIndex;
    }
  }

  /**
   * Built once while the class initialises and shared by all callers of
   * getExpectedObjectSchemaInfo. It does not depend on FIELD_NAMES, so it is safe for it to be
   * created before the static block below runs.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
  /**
   * Set only in realm$injectObjectContext. Every accessor uses it to translate a field into a
   * column index of the bound row.
   */
  private RoundPlayRealmColumnInfo columnInfo;
  /**
   * Stays null until realm$injectObjectContext runs. It then holds the owning realm, the row, the
   * accept-default flag and the excluded-field list for this object.
   */
  private ProxyState<RoundPlayRealm> proxyState;
  /**
   * Persisted field names in column order, exposed through getFieldNames. The list is wrapped as
   * unmodifiable, so callers cannot change it.
   */
  private static final List<String> FIELD_NAMES;
  static {
    // The order here matches the order of addColumnDetails calls and schema properties:
    // hardcodedPrimary first and generatedBy last, 19 entries in all.
    List<String> fieldNames = new ArrayList<String>();
    fieldNames.add("hardcodedPrimary");
    fieldNames.add("roundId");
    fieldNames.add("playedOn");
    fieldNames.add("started");
    fieldNames.add("courseName");
    fieldNames.add("courseAddress");
    fieldNames.add("numberOfHoles");
    fieldNames.add("tee");
    fieldNames.add("teeNameDisplay");
    fieldNames.add("gameType");
    fieldNames.add("gameMode");
    fieldNames.add("multiPlayerGameType");
    fieldNames.add("teamMode");
    fieldNames.add("date");
    fieldNames.add("totalPar");
    fieldNames.add("totalYards");
    fieldNames.add("duration");
    fieldNames.add("status");
    fieldNames.add("generatedBy");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  /**
   * The body calls a method on proxyState, so realm$injectObjectContext must already have run
   * during construction for this line to work. Any realmSet$ call made before this line, such as
   * one from the superclass constructor, sees isUnderConstruction() as true and takes the
   * construction branch of the setter.
   */
  RoundPlayRealmRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // Makes injection idempotent: a second call keeps the first realm, row and column info instead
    // of rebinding to whatever the context now holds.
    if (this.proxyState != null) {
      return;
    }
    // The context is the one that createOrUpdateUsingJsonObject and copyOrUpdate fill with
    // objectContext.set just before `new` and clear in a finally block. Building a proxy with an
    // empty context would give it no row to work on.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // The cast assumes that the context was loaded with this model's column info; the callers in
    // this class pass realm.schema.getColumnInfo(RoundPlayRealm.class).
    this.columnInfo = (RoundPlayRealmColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<RoundPlayRealm>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    // Decides what setters do while the object is still under construction: when the flag is false
    // their values are dropped, and when it is true they are written to the row. Both callers in
    // this class pass false.
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    // The excluded-field list is stored but not read by any accessor in this class.
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * Reading the key first checks that the realm is still usable. The stored 64-bit integer is then
   * narrowed to the int type declared by the model.
   */
  @SuppressWarnings("cast")
  public int realmGet$hardcodedPrimary() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.hardcodedPrimaryIndex);
  }

  public void realmSet$hardcodedPrimary(int value) {
    // During construction the value is dropped whatever the accept-default flag says, because the
    // key was already supplied when the row was created, for example by createObjectInternal or
    // OsObject.createRowWithPrimaryKey.
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }

    // Primary Key.
    if (true) {
      // Outside construction this setter always ends in an exception. Running the validity check
      // first means a closed or invalid realm reports that problem instead of the primary-key
      // message.
      proxyState.getRealm$realm().checkIfValid();
      throw new RealmException("Primary key field 'hardcodedPrimary' cannot be changed after object was created.");
    }
  }

  /**
   * roundId is a required INTEGER column, so the value comes back from getLong unchanged as a
   * long. A stored 0 simply means zero, not an absent value.
   */
  @SuppressWarnings("cast")
  public long realmGet$roundId() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.roundIdIndex);
  }

  /**
   * Shared setter pattern for primitive columns. Under construction, the value is written only
   * when the context allowed default values, and it goes through the Table by row index with an
   * extra true argument. Afterwards, each write checks realm validity and goes through the Row.
   * For example, copy() creates objects with acceptDefaultValue false, so a value set during
   * construction is discarded and the later explicit realmSet$roundId call stores the real one.
   */
  public void realmSet$roundId(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // The row was bound during injection. Its index tells the Table which row to modify, because
      // the Row-level setters are not used while construction is still in progress.
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.roundIdIndex, row.getIndex(), value, true);
      return;
    }
    // Checks validity before writing so that a write after the realm is closed fails instead of
    // touching a stale row.
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.roundIdIndex, value);
  }

  /**
   * playedOn is a nullable STRING column, so this getter can return null. That happens for a null
   * JSON value, and also for a row written by insert() from a null field, which skips the column.
   */
  @SuppressWarnings("cast")
  public String realmGet$playedOn() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.playedOnIndex);
  }

  /**
   * String setters add a null branch to the primitive pattern. null becomes setNull on the column,
   * both during and after construction, and any other value is stored as given. validateTable
   * requires the column to be nullable, so storing null here is accepted by the schema.
   */
  public void realmSet$playedOn(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      // A null during construction takes the Table-level setNull with the same trailing true used
      // for defaults; a non-null value falls through to setString.
      if (value == null) {
        row.getTable().setNull(columnInfo.playedOnIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.playedOnIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    // After construction, null is cleared through the Row. An empty string is not null, so it is
    // written as an empty string.
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.playedOnIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.playedOnIndex, value);
  }

  /**
   * started maps to a required BOOLEAN column, so the value is never null. The cast on
   * getBoolean's result does not change it.
   */
  @SuppressWarnings("cast")
  public boolean realmGet$started() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.startedIndex);
  }

  /**
   * Same construction rule as the other primitive setters. Both JSON readers reject a null value
   * for started before this method is ever reached.
   */
  public void realmSet$started(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.startedIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.startedIndex, value);
  }

  /**
   * courseName is stored as a nullable STRING, so null is a valid result here and is not turned
   * into an empty string.
   */
  @SuppressWarnings("cast")
  public String realmGet$courseName() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.courseNameIndex);
  }

  /**
   * Follows the string setter rules. Both JSON readers pass a JSON null straight through to this
   * setter as Java null.
   */
  public void realmSet$courseName(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.courseNameIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.courseNameIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.courseNameIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.courseNameIndex, value);
  }

  /**
   * courseAddress is a nullable STRING column, and a missing value is returned as null.
   */
  @SuppressWarnings("cast")
  public String realmGet$courseAddress() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.courseAddressIndex);
  }

  /**
   * Same string setter rules. insertOrUpdate writes an explicit null for this column when the
   * field is null, while insert leaves the column as the new row had it.
   */
  public void realmSet$courseAddress(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.courseAddressIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.courseAddressIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.courseAddressIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.courseAddressIndex, value);
  }

  /**
   * numberOfHoles is stored in a 64-bit INTEGER column and narrowed to int here. For example, a
   * stored 18 is returned as 18.
   */
  @SuppressWarnings("cast")
  public int realmGet$numberOfHoles() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.numberOfHolesIndex);
  }

  /**
   * An int setter writing through setLong, so the value is widened to long on the way in. A JSON
   * null for this field is rejected before it gets here.
   */
  public void realmSet$numberOfHoles(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.numberOfHolesIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.numberOfHolesIndex, value);
  }

  /**
   * tee is a nullable STRING column, so this getter may return null.
   */
  @SuppressWarnings("cast")
  public String realmGet$tee() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.teeIndex);
  }

  /**
   * Same string setter rules: null clears the column and any other string is stored as is.
   */
  public void realmSet$tee(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.teeIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.teeIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.teeIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.teeIndex, value);
  }

  /**
   * teeNameDisplay is a nullable STRING column, kept separately from tee and read independently of
   * it.
   */
  @SuppressWarnings("cast")
  public String realmGet$teeNameDisplay() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.teeNameDisplayIndex);
  }

  /**
   * Same string setter rules. update() calls this with the source object's value, so a null in the
   * source clears the stored text.
   */
  public void realmSet$teeNameDisplay(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.teeNameDisplayIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.teeNameDisplayIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.teeNameDisplayIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.teeNameDisplayIndex, value);
  }

  /**
   * gameType is a nullable STRING column, and the text is returned exactly as stored.
   */
  @SuppressWarnings("cast")
  public String realmGet$gameType() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gameTypeIndex);
  }

  /**
   * Same string setter rules, including writing null during construction only when default values
   * are accepted.
   */
  public void realmSet$gameType(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.gameTypeIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.gameTypeIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.gameTypeIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.gameTypeIndex, value);
  }

  /**
   * gameMode is a nullable STRING column read through its cached index.
   */
  @SuppressWarnings("cast")
  public String realmGet$gameMode() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gameModeIndex);
  }

  /**
   * Same string setter rules. createOrUpdateUsingJsonObject calls this only when the JSON object
   * has the gameMode key, so an absent key leaves the stored value untouched.
   */
  public void realmSet$gameMode(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.gameModeIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.gameModeIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.gameModeIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.gameModeIndex, value);
  }

  /**
   * multiPlayerGameType is a nullable STRING column that can hold null.
   */
  @SuppressWarnings("cast")
  public String realmGet$multiPlayerGameType() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.multiPlayerGameTypeIndex);
  }

  /**
   * Same string setter rules as the other nullable text columns.
   */
  public void realmSet$multiPlayerGameType(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.multiPlayerGameTypeIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.multiPlayerGameTypeIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.multiPlayerGameTypeIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.multiPlayerGameTypeIndex, value);
  }

  /**
   * teamMode is a required BOOLEAN column, so it always yields true or false.
   */
  @SuppressWarnings("cast")
  public boolean realmGet$teamMode() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.teamModeIndex);
  }

  /**
   * Boolean setter following the primitive construction rule. JSON null for teamMode is rejected
   * by both readers.
   */
  public void realmSet$teamMode(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.teamModeIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.teamModeIndex, value);
  }

  /**
   * date is a required INTEGER column returned as a long. The code gives no unit; it stores and
   * returns the number unchanged.
   */
  @SuppressWarnings("cast")
  public long realmGet$date() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.dateIndex);
  }

  /**
   * A long setter, so nothing is widened or narrowed. JSON input is read with getLong or nextLong.
   */
  public void realmSet$date(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.dateIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.dateIndex, value);
  }

  /**
   * totalPar is stored as a 64-bit integer and narrowed to int for the model.
   */
  @SuppressWarnings("cast")
  public int realmGet$totalPar() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.totalParIndex);
  }

  /**
   * An int setter widened through setLong. JSON input is read with getInt or nextInt.
   */
  public void realmSet$totalPar(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.totalParIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.totalParIndex, value);
  }

  /**
   * totalYards is declared long, so the stored value comes back in full with no narrowing.
   */
  @SuppressWarnings("cast")
  public long realmGet$totalYards() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.totalYardsIndex);
  }

  /**
   * A long setter following the primitive construction rule.
   */
  public void realmSet$totalYards(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.totalYardsIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.totalYardsIndex, value);
  }

  /**
   * duration is a required INTEGER column returned as a long. Its unit is not fixed by this code.
   */
  @SuppressWarnings("cast")
  public long realmGet$duration() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.durationIndex);
  }

  /**
   * A long setter. Both JSON readers reject null for duration before calling it.
   */
  public void realmSet$duration(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.durationIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.durationIndex, value);
  }

  /**
   * status is stored as INTEGER and narrowed to int. This code places no limit on which numbers
   * are valid.
   */
  @SuppressWarnings("cast")
  public int realmGet$status() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.statusIndex);
  }

  /**
   * An int setter following the primitive construction rule.
   */
  public void realmSet$status(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.statusIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.statusIndex, value);
  }

  /**
   * generatedBy is the last nullable STRING column and the last entry in FIELD_NAMES.
   */
  @SuppressWarnings("cast")
  public String realmGet$generatedBy() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.generatedByIndex);
  }

  /**
   * Same string setter rules: null clears the column and any other string is stored.
   */
  public void realmSet$generatedBy(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.generatedByIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.generatedByIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.generatedByIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.generatedByIndex, value);
  }

  /**
   * Describes the table the model expects. The three flags on each property read, in order, as
   * primary key, indexed and required. hardcodedPrimary is the only property with all three set,
   * and validateTable checks for a key, a search index and non-nullability on it. Primitive fields
   * are required and strings are not, which matches the nullability checks in validateTable.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RoundPlayRealm");
    builder.addProperty("hardcodedPrimary", RealmFieldType.INTEGER, true, true, true);
    builder.addProperty("roundId", RealmFieldType.INTEGER, false, false, true);
    builder.addProperty("playedOn", RealmFieldType.STRING, false, false, false);
    builder.addProperty("started", RealmFieldType.BOOLEAN, false, false, true);
    builder.addProperty("courseName", RealmFieldType.STRING, false, false, false);
    builder.addProperty("courseAddress", RealmFieldType.STRING, false, false, false);
    builder.addProperty("numberOfHoles", RealmFieldType.INTEGER, false, false, true);
    builder.addProperty("tee", RealmFieldType.STRING, false, false, false);
    builder.addProperty("teeNameDisplay", RealmFieldType.STRING, false, false, false);
    builder.addProperty("gameType", RealmFieldType.STRING, false, false, false);
    builder.addProperty("gameMode", RealmFieldType.STRING, false, false, false);
    builder.addProperty("multiPlayerGameType", RealmFieldType.STRING, false, false, false);
    builder.addProperty("teamMode", RealmFieldType.BOOLEAN, false, false, true);
    builder.addProperty("date", RealmFieldType.INTEGER, false, false, true);
    builder.addProperty("totalPar", RealmFieldType.INTEGER, false, false, true);
    builder.addProperty("totalYards", RealmFieldType.INTEGER, false, false, true);
    builder.addProperty("duration", RealmFieldType.INTEGER, false, false, true);
    builder.addProperty("status", RealmFieldType.INTEGER, false, false, true);
    builder.addProperty("generatedBy", RealmFieldType.STRING, false, false, false);
    return builder.build();
  }

  /**
   * Returns the instance built once at class load, so every caller shares the same schema
   * description.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Checks an existing table against this model, and returns fresh column indices only if every
   * check passes. The order is: the table exists, the column count, the primary key, then each
   * field's presence, type and nullability. The first mismatch throws
   * RealmMigrationNeededException with the realm path. For example, 20 columns with
   * allowExtraColumns true is only logged, 20 columns with it false throws, and 18 columns always
   * throws.
   */
  public static RoundPlayRealmColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
    if (!sharedRealm.hasTable("class_RoundPlayRealm")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'RoundPlayRealm' class is missing from the schema for this Realm.");
    }
    Table table = sharedRealm.getTable("class_RoundPlayRealm");
    final long columnCount = table.getColumnCount();
    // Exactly 19 skips both branches. Fewer columns can never satisfy the model, while more
    // columns are tolerated only when the caller allows them.
    if (columnCount != 19) {
      if (columnCount < 19) {
        throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 19 but was " + columnCount);
      }
      if (allowExtraColumns) {
        RealmLog.debug("Field count is more than expected - expected 19 but was %1$d", columnCount);
      } else {
        throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 19 but was " + columnCount);
      }
    }
    // Maps each existing column's name to its type so that the per-field checks below can look up
    // by name, whatever position a column has.
    Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
    for (long i = 0; i < columnCount; i++) {
      columnTypes.put(table.getColumnName(i), table.getColumnType(i));
    }

    // Indices are resolved before the per-field checks because the nullability tests need them.
    // The returned object is this same instance.
    final RoundPlayRealmColumnInfo columnInfo = new RoundPlayRealmColumnInfo(sharedRealm, table);

    // The primary-key checks come before any field check. A table with no key, or with the key on
    // a different column, fails here even if every column is otherwise correct.
    if (!table.hasPrimaryKey()) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'hardcodedPrimary' in existing Realm file. @PrimaryKey was added.");
    } else {
      // Compares column positions, not names, using the index resolved for hardcodedPrimary. The
      // message reads the current key column's name from the table.
      if (table.getPrimaryKey() != columnInfo.hardcodedPrimaryIndex) {
        throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field hardcodedPrimary");
      }
    }

    // The key column must exist, be INTEGER, be non-nullable and carry a search index. These are
    // the four properties that the schema builder gives hardcodedPrimary.
    if (!columnTypes.containsKey("hardcodedPrimary")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'hardcodedPrimary' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("hardcodedPrimary") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'hardcodedPrimary' in existing Realm file.");
    }
    if (table.isColumnNullable(columnInfo.hardcodedPrimaryIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'hardcodedPrimary' does support null values in the existing Realm file. Use corresponding boxed type for field 'hardcodedPrimary' or migrate using RealmObjectSchema.setNullable().");
    }
    // Looks the column up by name again rather than using the cached index, and only the key
    // column gets this search-index test.
    if (!table.hasSearchIndex(table.getColumnIndex("hardcodedPrimary"))) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'hardcodedPrimary' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
    }

    // Primitive fields such as roundId must be present, be INTEGER and be non-nullable. A nullable
    // column throws because a Java long cannot hold null.
    if (!columnTypes.containsKey("roundId")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'roundId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("roundId") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'roundId' in existing Realm file.");
    }
    if (table.isColumnNullable(columnInfo.roundIdIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'roundId' does support null values in the existing Realm file. Use corresponding boxed type for field 'roundId' or migrate using RealmObjectSchema.setNullable().");
    }

    // String fields are checked the opposite way for nullability: the column must be nullable, or
    // validation fails with the message asking for @Required or setNullable.
    if (!columnTypes.containsKey("playedOn")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'playedOn' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("playedOn") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'playedOn' in existing Realm file.");
    }
    if (!table.isColumnNullable(columnInfo.playedOnIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'playedOn' is required. Either set @Required to field 'playedOn' or migrate using RealmObjectSchema.setNullable().");
    }

    // started must be a non-nullable BOOLEAN column to match the primitive boolean accessor.
    if (!columnTypes.containsKey("started")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'started' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("started") != RealmFieldType.BOOLEAN) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'started' in existing Realm file.");
    }
    if (table.isColumnNullable(columnInfo.startedIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'started' does support null values in the existing Realm file. Use corresponding boxed type for field 'started' or migrate using RealmObjectSchema.setNullable().");
    }

    // courseName must be a nullable STRING column, the same rule as playedOn.
    if (!columnTypes.containsKey("courseName")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'courseName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("courseName") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'courseName' in existing Realm file.");
    }
    if (!table.isColumnNullable(columnInfo.courseNameIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'courseName' is required. Either set @Required to field 'courseName' or migrate using RealmObjectSchema.setNullable().");
    }

    // courseAddress must be a nullable STRING column.
    if (!columnTypes.containsKey("courseAddress")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'courseAddress' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("courseAddress") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'courseAddress' in existing Realm file.");
    }
    if (!table.isColumnNullable(columnInfo.courseAddressIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'courseAddress' is required. Either set @Required to field 'courseAddress' or migrate using RealmObjectSchema.setNullable().");
    }

    // numberOfHoles must be a non-nullable INTEGER column; the type in the message names the Java
    // int.
    if (!columnTypes.containsKey("numberOfHoles")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'numberOfHoles' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("numberOfHoles") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'numberOfHoles' in existing Realm file.");
    }
    if (table.isColumnNullable(columnInfo.numberOfHolesIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'numberOfHoles' does support null values in the existing Realm file. Use corresponding boxed type for field 'numberOfHoles' or migrate using RealmObjectSchema.setNullable().");
    }

    // tee must be a nullable STRING column.
    if (!columnTypes.containsKey("tee")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'tee' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("tee") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'tee' in existing Realm file.");
    }
    if (!table.isColumnNullable(columnInfo.teeIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'tee' is required. Either set @Required to field 'tee' or migrate using RealmObjectSchema.setNullable().");
    }

    // teeNameDisplay must be a nullable STRING column.
    if (!columnTypes.containsKey("teeNameDisplay")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'teeNameDisplay' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("teeNameDisplay") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'teeNameDisplay' in existing Realm file.");
    }
    if (!table.isColumnNullable(columnInfo.teeNameDisplayIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'teeNameDisplay' is required. Either set @Required to field 'teeNameDisplay' or migrate using RealmObjectSchema.setNullable().");
    }

    // gameType must be a nullable STRING column.
    if (!columnTypes.containsKey("gameType")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'gameType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("gameType") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'gameType' in existing Realm file.");
    }
    if (!table.isColumnNullable(columnInfo.gameTypeIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'gameType' is required. Either set @Required to field 'gameType' or migrate using RealmObjectSchema.setNullable().");
    }

    // gameMode must be a nullable STRING column.
    if (!columnTypes.containsKey("gameMode")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'gameMode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("gameMode") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'gameMode' in existing Realm file.");
    }
    if (!table.isColumnNullable(columnInfo.gameModeIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'gameMode' is required. Either set @Required to field 'gameMode' or migrate using RealmObjectSchema.setNullable().");
    }

    // multiPlayerGameType must be a nullable STRING column.
    if (!columnTypes.containsKey("multiPlayerGameType")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'multiPlayerGameType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("multiPlayerGameType") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'multiPlayerGameType' in existing Realm file.");
    }
    if (!table.isColumnNullable(columnInfo.multiPlayerGameTypeIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'multiPlayerGameType' is required. Either set @Required to field 'multiPlayerGameType' or migrate using RealmObjectSchema.setNullable().");
    }

    // teamMode must be a non-nullable BOOLEAN column.
    if (!columnTypes.containsKey("teamMode")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'teamMode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("teamMode") != RealmFieldType.BOOLEAN) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'teamMode' in existing Realm file.");
    }
    if (table.isColumnNullable(columnInfo.teamModeIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'teamMode' does support null values in the existing Realm file. Use corresponding boxed type for field 'teamMode' or migrate using RealmObjectSchema.setNullable().");
    }

    // date must be a non-nullable INTEGER column, checked the same way as roundId.
    if (!columnTypes.containsKey("date")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'date' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("date") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'date' in existing Realm file.");
    }
    if (table.isColumnNullable(columnInfo.dateIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'date' does support null values in the existing Realm file. Use corresponding boxed type for field 'date' or migrate using RealmObjectSchema.setNullable().");
    }

    // totalPar must be a non-nullable INTEGER column.
    if (!columnTypes.containsKey("totalPar")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'totalPar' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("totalPar") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'totalPar' in existing Realm file.");
    }
    if (table.isColumnNullable(columnInfo.totalParIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'totalPar' does support null values in the existing Realm file. Use corresponding boxed type for field 'totalPar' or migrate using RealmObjectSchema.setNullable().");
    }

    // totalYards must be a non-nullable INTEGER column.
    if (!columnTypes.containsKey("totalYards")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'totalYards' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("totalYards") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'totalYards' in existing Realm file.");
    }
    if (table.isColumnNullable(columnInfo.totalYardsIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'totalYards' does support null values in the existing Realm file. Use corresponding boxed type for field 'totalYards' or migrate using RealmObjectSchema.setNullable().");
    }

    // duration must be a non-nullable INTEGER column.
    if (!columnTypes.containsKey("duration")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'duration' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("duration") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'duration' in existing Realm file.");
    }
    if (table.isColumnNullable(columnInfo.durationIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'duration' does support null values in the existing Realm file. Use corresponding boxed type for field 'duration' or migrate using RealmObjectSchema.setNullable().");
    }

    // status must be a non-nullable INTEGER column.
    if (!columnTypes.containsKey("status")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("status") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'status' in existing Realm file.");
    }
    if (table.isColumnNullable(columnInfo.statusIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'status' does support null values in the existing Realm file. Use corresponding boxed type for field 'status' or migrate using RealmObjectSchema.setNullable().");
    }

    // generatedBy is the last check and must be a nullable STRING column.
    if (!columnTypes.containsKey("generatedBy")) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'generatedBy' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("generatedBy") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'generatedBy' in existing Realm file.");
    }
    if (!table.isColumnNullable(columnInfo.generatedByIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'generatedBy' is required. Either set @Required to field 'generatedBy' or migrate using RealmObjectSchema.setNullable().");
    }

    // Reached only when all 19 fields passed. Callers then hand this column info to proxies
    // through the object context.
    return columnInfo;
  }

  /**
   * The "class_" prefix matches the name that validateTable looks for, so the two must change
   * together.
   */
  public static String getTableName() {
    return "class_RoundPlayRealm";
  }

  /**
   * Returns the shared unmodifiable list, not a copy.
   */
  public static List<String> getFieldNames() {
    return FIELD_NAMES;
  }

  /**
   * Builds or updates a managed object from a whole JSONObject, inside the caller's write
   * transaction. With update true and a key already in the table, it binds a proxy to that row;
   * otherwise it creates a row with the JSON key. After that, only keys present in the JSON are
   * written. For example, {"hardcodedPrimary":7,"tee":null} with row 7 present clears tee and
   * leaves the other 17 columns as they were.
   */
  @SuppressWarnings("cast")
  public static RoundPlayRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
    // createObjectInternal receives an empty exclusion list, so no field is skipped during
    // construction.
    final List<String> excludeFields = Collections.emptyList();
    io.realm.RoundPlayRealmRealmProxy obj = null;
    if (update) {
      Table table = realm.getTable(RoundPlayRealm.class);
      final long pkColumnIndex = table.getPrimaryKey();
      long rowIndex = Table.NO_MATCH;
      // JSONObject.isNull is true both for an absent key and for JSON null. In either case the
      // lookup is skipped and rowIndex stays NO_MATCH, which sends control to the creation branch.
      if (!json.isNull("hardcodedPrimary")) {
        rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("hardcodedPrimary"));
      }
      if (rowIndex != Table.NO_MATCH) {
        // The context is set immediately before `new` so that realm$injectObjectContext binds the
        // proxy to the found row. It is cleared in finally so that a failure cannot leave this row
        // in place for the next proxy built on the thread.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // The false argument disables default values, so nothing the constructor writes reaches
          // the existing row.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(RoundPlayRealm.class), false, Collections.<String> emptyList());
          obj = new io.realm.RoundPlayRealmRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // Also reached in update mode when no row matched, so update quietly becomes create.
    if (obj == null) {
      // A JSON object without the key is rejected in both modes. A key present but null is handled
      // separately below.
      if (!json.has("hardcodedPrimary")) {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'hardcodedPrimary'.");
      }
      if (json.isNull("hardcodedPrimary")) {
        // A JSON null key is passed on as a null primary key, and createObjectInternal decides how
        // that is handled.
        obj = (io.realm.RoundPlayRealmRealmProxy) realm.createObjectInternal(RoundPlayRealm.class, null, true, excludeFields);
      } else {
        // The key is read with getInt here because the model declares it int, while the lookup
        // above reads it with getLong.
        obj = (io.realm.RoundPlayRealmRealmProxy) realm.createObjectInternal(RoundPlayRealm.class, json.getInt("hardcodedPrimary"), true, excludeFields);
      }
    }

    // Each non-nullable field follows the same pattern: an absent key is skipped, JSON null throws
    // IllegalArgumentException, and any other value is converted and set. The row has already been
    // created or found by this point, and this method does not remove it when it throws.
    if (json.has("roundId")) {
      if (json.isNull("roundId")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'roundId' to null.");
      } else {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$roundId((long) json.getLong("roundId"));
      }
    }
    // Each nullable string field follows this pattern: JSON null is set as Java null and clears
    // the column, while any other value is read with getString.
    if (json.has("playedOn")) {
      if (json.isNull("playedOn")) {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$playedOn(null);
      } else {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$playedOn((java.lang.String) json.getString("playedOn"));
      }
    }
    // JSON null for started throws, because the column cannot hold null.
    if (json.has("started")) {
      if (json.isNull("started")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'started' to null.");
      } else {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$started((boolean) json.getBoolean("started"));
      }
    }
    if (json.has("courseName")) {
      if (json.isNull("courseName")) {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$courseName(null);
      } else {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$courseName((java.lang.String) json.getString("courseName"));
      }
    }
    if (json.has("courseAddress")) {
      if (json.isNull("courseAddress")) {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$courseAddress(null);
      } else {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$courseAddress((java.lang.String) json.getString("courseAddress"));
      }
    }
    // getInt is used because numberOfHoles is an int field.
    if (json.has("numberOfHoles")) {
      if (json.isNull("numberOfHoles")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'numberOfHoles' to null.");
      } else {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$numberOfHoles((int) json.getInt("numberOfHoles"));
      }
    }
    if (json.has("tee")) {
      if (json.isNull("tee")) {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$tee(null);
      } else {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$tee((java.lang.String) json.getString("tee"));
      }
    }
    if (json.has("teeNameDisplay")) {
      if (json.isNull("teeNameDisplay")) {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$teeNameDisplay(null);
      } else {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$teeNameDisplay((java.lang.String) json.getString("teeNameDisplay"));
      }
    }
    if (json.has("gameType")) {
      if (json.isNull("gameType")) {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$gameType(null);
      } else {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$gameType((java.lang.String) json.getString("gameType"));
      }
    }
    if (json.has("gameMode")) {
      if (json.isNull("gameMode")) {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$gameMode(null);
      } else {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$gameMode((java.lang.String) json.getString("gameMode"));
      }
    }
    if (json.has("multiPlayerGameType")) {
      if (json.isNull("multiPlayerGameType")) {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$multiPlayerGameType(null);
      } else {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$multiPlayerGameType((java.lang.String) json.getString("multiPlayerGameType"));
      }
    }
    // teamMode follows the boolean rule: JSON null throws, and any other value goes through
    // getBoolean.
    if (json.has("teamMode")) {
      if (json.isNull("teamMode")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'teamMode' to null.");
      } else {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$teamMode((boolean) json.getBoolean("teamMode"));
      }
    }
    // date is read with getLong, and a null value throws.
    if (json.has("date")) {
      if (json.isNull("date")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'date' to null.");
      } else {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$date((long) json.getLong("date"));
      }
    }
    if (json.has("totalPar")) {
      if (json.isNull("totalPar")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'totalPar' to null.");
      } else {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$totalPar((int) json.getInt("totalPar"));
      }
    }
    if (json.has("totalYards")) {
      if (json.isNull("totalYards")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'totalYards' to null.");
      } else {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$totalYards((long) json.getLong("totalYards"));
      }
    }
    if (json.has("duration")) {
      if (json.isNull("duration")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
      } else {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$duration((long) json.getLong("duration"));
      }
    }
    // status is read with getInt, and a null value throws.
    if (json.has("status")) {
      if (json.isNull("status")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
      } else {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$status((int) json.getInt("status"));
      }
    }
    if (json.has("generatedBy")) {
      if (json.isNull("generatedBy")) {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$generatedBy(null);
      } else {
        ((RoundPlayRealmRealmProxyInterface) obj).realmSet$generatedBy((java.lang.String) json.getString("generatedBy"));
      }
    }
    // Returns the managed proxy, either bound to the existing row or to the newly created one.
    return obj;
  }

  /**
   * Streams one JSON object into an unmanaged RoundPlayRealm and then copies it into the realm.
   * The setters called here are the plain model's own, so nothing touches storage until
   * copyToRealm. This is the only path where the key is set through realmSet$hardcodedPrimary, and
   * that is allowed because the object is not managed.
   */
  @SuppressWarnings("cast")
  public static RoundPlayRealm createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
    RoundPlayRealm obj = new RoundPlayRealm();
    boolean jsonHasPrimaryKey = false;
    // The reader must be positioned at the start of an object. The loop consumes name/value pairs
    // until the matching end.
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("hardcodedPrimary")) {
        // Rejects a null key and consumes the null token first, so the reader is already past the
        // value when the exception leaves.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'hardcodedPrimary' to null.");
        } else {
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$hardcodedPrimary((int) reader.nextInt());
        }
        // Marked only after a non-null key was read, because a null key throws above.
        jsonHasPrimaryKey = true;
      } else if (name.equals("roundId")) {
        // Non-nullable fields in the stream follow the same rule: a null token is skipped and then
        // rejected, and otherwise the value is read with the matching next* call.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'roundId' to null.");
        } else {
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$roundId((long) reader.nextLong());
        }
      } else if (name.equals("playedOn")) {
        // Nullable string fields in the stream turn a null token into a Java null and otherwise
        // read the value with nextString.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$playedOn(null);
        } else {
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$playedOn((java.lang.String) reader.nextString());
        }
      } else if (name.equals("started")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'started' to null.");
        } else {
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$started((boolean) reader.nextBoolean());
        }
      } else if (name.equals("courseName")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$courseName(null);
        } else {
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$courseName((java.lang.String) reader.nextString());
        }
      } else if (name.equals("courseAddress")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$courseAddress(null);
        } else {
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$courseAddress((java.lang.String) reader.nextString());
        }
      } else if (name.equals("numberOfHoles")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'numberOfHoles' to null.");
        } else {
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$numberOfHoles((int) reader.nextInt());
        }
      } else if (name.equals("tee")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$tee(null);
        } else {
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$tee((java.lang.String) reader.nextString());
        }
      } else if (name.equals("teeNameDisplay")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$teeNameDisplay(null);
        } else {
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$teeNameDisplay((java.lang.String) reader.nextString());
        }
      } else if (name.equals("gameType")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$gameType(null);
        } else {
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$gameType((java.lang.String) reader.nextString());
        }
      } else if (name.equals("gameMode")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$gameMode(null);
        } else {
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$gameMode((java.lang.String) reader.nextString());
        }
      } else if (name.equals("multiPlayerGameType")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$multiPlayerGameType(null);
        } else {
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$multiPlayerGameType((java.lang.String) reader.nextString());
        }
      } else if (name.equals("teamMode")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'teamMode' to null.");
        } else {
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$teamMode((boolean) reader.nextBoolean());
        }
      } else if (name.equals("date")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'date' to null.");
        } else {
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$date((long) reader.nextLong());
        }
      } else if (name.equals("totalPar")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'totalPar' to null.");
        } else {
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$totalPar((int) reader.nextInt());
        }
      } else if (name.equals("totalYards")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'totalYards' to null.");
        } else {
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$totalYards((long) reader.nextLong());
        }
      } else if (name.equals("duration")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
        } else {
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$duration((long) reader.nextLong());
        }
      } else if (name.equals("status")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
        } else {
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$status((int) reader.nextInt());
        }
      } else if (name.equals("generatedBy")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$generatedBy(null);
        } else {
          ((RoundPlayRealmRealmProxyInterface) obj).realmSet$generatedBy((java.lang.String) reader.nextString());
        }
      } else {
        // Unknown names are skipped along with their whole value, including nested objects and
        // arrays, so extra JSON keys are ignored.
        reader.skipValue();
      }
    }
    // Closes the object before the key check, so the whole object is consumed even when the key
    // turns out to be missing.
    reader.endObject();
    // The key may appear anywhere in the object. For example, {"roundId":5} reads roundId and then
    // throws here because hardcodedPrimary never appeared.
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'hardcodedPrimary'.");
    }
    // Copies without update, so a key that already exists in the table is left for copyToRealm to
    // handle.
    return realm.copyToRealm(obj);
  }

  /**
   * Entry point for copying a model object into a realm, used with or without update. Objects
   * managed on another thread are refused, objects already managed by a realm at the same path are
   * returned unchanged, and objects already handled in this operation come from the cache.
   * Otherwise the object is matched by its key: with update true and a matching row it goes to
   * update(), and in every other case it goes to copy().
   */
  public static RoundPlayRealm copyOrUpdate(Realm realm, RoundPlayRealm object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    if (object instanceof RealmObjectProxy) {
      if (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
        // Only managed objects with a realm are checked. An unmanaged RoundPlayRealm has no realm
        // and skips this check.
        if (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
      }
    }
    if (object instanceof RealmObjectProxy) {
      if (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
        // Same path means the object already lives in this realm's file, so no row is written and
        // the same instance is returned.
        if (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    // The cache is keyed by the source object and holds the managed object made from it, so one
    // source instance never yields two rows in a single operation.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (RoundPlayRealm) cachedRealmObject;
    } else {
      RoundPlayRealm realmObject = null;
      boolean canUpdate = update;
      if (canUpdate) {
        Table table = realm.getTable(RoundPlayRealm.class);
        long pkColumnIndex = table.getPrimaryKey();
        // Looks the key up in the primary-key column; the int from the getter is widened to long
        // for the search.
        long rowIndex = table.findFirstLong(pkColumnIndex, ((RoundPlayRealmRealmProxyInterface) object).realmGet$hardcodedPrimary());
        if (rowIndex == Table.NO_MATCH) {
          // No matching row downgrades the request to a plain copy, so update never fails just
          // because the key is new.
          canUpdate = false;
        } else {
          final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
          try {
            // Binds a proxy to the matched row, with default values disabled and no excluded
            // fields, and clears the context in finally.
            objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(RoundPlayRealm.class), false, Collections.<String> emptyList());
            realmObject = new io.realm.RoundPlayRealmRealmProxy();
            // The proxy is cached before its fields are overwritten, so a repeat of this source
            // object in the same operation gets this same managed object.
            cache.put(object, (RealmObjectProxy) realmObject);
          } finally {
            objectContext.clear();
          }
        }
      }
      if (canUpdate) {
        return update(realm, realmObject, object, cache);
      } else {
        return copy(realm, object, update, cache);
      }
    }
  }

  /**
   * Creates a new row with the source object's key and copies the other 18 fields onto it through
   * the managed setters. The key is given at creation because its setter refuses changes later.
   * The cache is checked first, so a source object seen earlier returns the managed object already
   * made for it.
   */
  public static RoundPlayRealm copy(Realm realm, RoundPlayRealm newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (RoundPlayRealm) cachedRealmObject;
    } else {
      // Passes false to createObjectInternal, so values set while the proxy is being built are
      // dropped, and the explicit setter calls below supply the real data.
      RoundPlayRealm realmObject = (RoundPlayRealm) realm.createObjectInternal(RoundPlayRealm.class, ((RoundPlayRealmRealmProxyInterface) newObject).realmGet$hardcodedPrimary(), false, Collections.<String>emptyList());
      // Cached before the fields are set, so a lookup during the copy finds this object instead of
      // creating a second row.
      cache.put(newObject, (RealmObjectProxy) realmObject);
      ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$roundId(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$roundId());
      ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$playedOn(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$playedOn());
      ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$started(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$started());
      ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$courseName(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$courseName());
      ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$courseAddress(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$courseAddress());
      ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$numberOfHoles(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$numberOfHoles());
      ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$tee(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$tee());
      ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$teeNameDisplay(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$teeNameDisplay());
      ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$gameType(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$gameType());
      ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$gameMode(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$gameMode());
      ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$multiPlayerGameType(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$multiPlayerGameType());
      ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$teamMode(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$teamMode());
      ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$date(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$date());
      ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$totalPar(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$totalPar());
      ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$totalYards(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$totalYards());
      ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$duration(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$duration());
      ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$status(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$status());
      ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$generatedBy(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$generatedBy());
      // Returns the new managed proxy. The update flag passed in is not used in this method.
      return realmObject;
    }
  }

  /**
   * Writes one object straight into the table through native calls, without creating a proxy, and
   * returns its row index. A managed object from a realm at the same path is not written again;
   * its current row index is returned. A key that already exists makes
   * Table.throwDuplicatePrimaryKeyException raise an error, so insert never overwrites a row.
   */
  public static long insert(Realm realm, RoundPlayRealm object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(RoundPlayRealm.class);
    // The native table pointer and the column info are fetched once and reused for every column
    // write below.
    long tableNativePtr = table.getNativePtr();
    RoundPlayRealmColumnInfo columnInfo = (RoundPlayRealmColumnInfo) realm.schema.getColumnInfo(RoundPlayRealm.class);
    long pkColumnIndex = table.getPrimaryKey();
    // The int key is boxed into an Object so that it can be passed to the duplicate-key exception.
    Object primaryKeyValue = ((RoundPlayRealmRealmProxyInterface) object).realmGet$hardcodedPrimary();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$hardcodedPrimary());
    }
    if (rowIndex == Table.NO_MATCH) {
      // A new row is created with the key already set, and every other column is then filled by
      // index on that row.
      rowIndex = OsObject.createRowWithPrimaryKey(table, ((RoundPlayRealmRealmProxyInterface) object).realmGet$hardcodedPrimary());
    } else {
      // Duplicate keys end the insert here, before any column of the existing row is touched.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Records the row index for this object so that bulk callers can skip repeats and link to it.
    cache.put(object, rowIndex);
    // Primitive columns are always written, so zero or false in the object are stored as such.
    Table.nativeSetLong(tableNativePtr, columnInfo.roundIdIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$roundId(), false);
    String realmGet$playedOn = ((RoundPlayRealmRealmProxyInterface)object).realmGet$playedOn();
    // A null string is skipped instead of written as null, so the column keeps whatever value the
    // new row started with.
    if (realmGet$playedOn != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.playedOnIndex, rowIndex, realmGet$playedOn, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.startedIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$started(), false);
    String realmGet$courseName = ((RoundPlayRealmRealmProxyInterface)object).realmGet$courseName();
    if (realmGet$courseName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.courseNameIndex, rowIndex, realmGet$courseName, false);
    }
    String realmGet$courseAddress = ((RoundPlayRealmRealmProxyInterface)object).realmGet$courseAddress();
    if (realmGet$courseAddress != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.courseAddressIndex, rowIndex, realmGet$courseAddress, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.numberOfHolesIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$numberOfHoles(), false);
    String realmGet$tee = ((RoundPlayRealmRealmProxyInterface)object).realmGet$tee();
    if (realmGet$tee != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.teeIndex, rowIndex, realmGet$tee, false);
    }
    String realmGet$teeNameDisplay = ((RoundPlayRealmRealmProxyInterface)object).realmGet$teeNameDisplay();
    if (realmGet$teeNameDisplay != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.teeNameDisplayIndex, rowIndex, realmGet$teeNameDisplay, false);
    }
    String realmGet$gameType = ((RoundPlayRealmRealmProxyInterface)object).realmGet$gameType();
    if (realmGet$gameType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.gameTypeIndex, rowIndex, realmGet$gameType, false);
    }
    String realmGet$gameMode = ((RoundPlayRealmRealmProxyInterface)object).realmGet$gameMode();
    if (realmGet$gameMode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.gameModeIndex, rowIndex, realmGet$gameMode, false);
    }
    String realmGet$multiPlayerGameType = ((RoundPlayRealmRealmProxyInterface)object).realmGet$multiPlayerGameType();
    if (realmGet$multiPlayerGameType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.multiPlayerGameTypeIndex, rowIndex, realmGet$multiPlayerGameType, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.teamModeIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$teamMode(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.dateIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$date(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.totalParIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$totalPar(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.totalYardsIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$totalYards(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$duration(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$status(), false);
    String realmGet$generatedBy = ((RoundPlayRealmRealmProxyInterface)object).realmGet$generatedBy();
    if (realmGet$generatedBy != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.generatedByIndex, rowIndex, realmGet$generatedBy, false);
    }
    return rowIndex;
  }

  /**
   * Bulk version of insert. The table, native pointer, column info and key column are read once
   * for the whole iterator, and each object is then handled as in the single insert. An object
   * already in the cache is skipped entirely, so the same instance appearing twice produces one
   * row. A duplicate key throws part-way, after the earlier objects were written.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(RoundPlayRealm.class);
    long tableNativePtr = table.getNativePtr();
    RoundPlayRealmColumnInfo columnInfo = (RoundPlayRealmColumnInfo) realm.schema.getColumnInfo(RoundPlayRealm.class);
    long pkColumnIndex = table.getPrimaryKey();
    RoundPlayRealm object = null;
    while (objects.hasNext()) {
      object = (RoundPlayRealm) objects.next();
      // The cache check comes first, so repeated instances cost nothing and are never treated as
      // duplicate keys.
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          // An object already managed by a realm at the same path is recorded under its existing
          // row index, and no write is made.
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        Object primaryKeyValue = ((RoundPlayRealmRealmProxyInterface) object).realmGet$hardcodedPrimary();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$hardcodedPrimary());
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, ((RoundPlayRealmRealmProxyInterface) object).realmGet$hardcodedPrimary());
        } else {
          // As in the single insert, an existing key raises the duplicate-key exception instead of
          // reusing the row.
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.roundIdIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$roundId(), false);
        String realmGet$playedOn = ((RoundPlayRealmRealmProxyInterface)object).realmGet$playedOn();
        if (realmGet$playedOn != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.playedOnIndex, rowIndex, realmGet$playedOn, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.startedIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$started(), false);
        String realmGet$courseName = ((RoundPlayRealmRealmProxyInterface)object).realmGet$courseName();
        if (realmGet$courseName != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.courseNameIndex, rowIndex, realmGet$courseName, false);
        }
        String realmGet$courseAddress = ((RoundPlayRealmRealmProxyInterface)object).realmGet$courseAddress();
        if (realmGet$courseAddress != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.courseAddressIndex, rowIndex, realmGet$courseAddress, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.numberOfHolesIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$numberOfHoles(), false);
        String realmGet$tee = ((RoundPlayRealmRealmProxyInterface)object).realmGet$tee();
        if (realmGet$tee != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.teeIndex, rowIndex, realmGet$tee, false);
        }
        String realmGet$teeNameDisplay = ((RoundPlayRealmRealmProxyInterface)object).realmGet$teeNameDisplay();
        if (realmGet$teeNameDisplay != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.teeNameDisplayIndex, rowIndex, realmGet$teeNameDisplay, false);
        }
        String realmGet$gameType = ((RoundPlayRealmRealmProxyInterface)object).realmGet$gameType();
        if (realmGet$gameType != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.gameTypeIndex, rowIndex, realmGet$gameType, false);
        }
        String realmGet$gameMode = ((RoundPlayRealmRealmProxyInterface)object).realmGet$gameMode();
        if (realmGet$gameMode != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.gameModeIndex, rowIndex, realmGet$gameMode, false);
        }
        String realmGet$multiPlayerGameType = ((RoundPlayRealmRealmProxyInterface)object).realmGet$multiPlayerGameType();
        if (realmGet$multiPlayerGameType != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.multiPlayerGameTypeIndex, rowIndex, realmGet$multiPlayerGameType, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.teamModeIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$teamMode(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.dateIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$date(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.totalParIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$totalPar(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.totalYardsIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$totalYards(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$status(), false);
        String realmGet$generatedBy = ((RoundPlayRealmRealmProxyInterface)object).realmGet$generatedBy();
        if (realmGet$generatedBy != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.generatedByIndex, rowIndex, realmGet$generatedBy, false);
        }
      }
    }
  }

  /**
   * Like insert, but an existing key reuses that row instead of throwing, and its columns are
   * overwritten. Nullable strings that are null are written as explicit nulls, so an update clears
   * old text. For example, a stored courseName "A" becomes null when the object's courseName is
   * null, whereas insert would leave a new row's column untouched.
   */
  public static long insertOrUpdate(Realm realm, RoundPlayRealm object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(RoundPlayRealm.class);
    long tableNativePtr = table.getNativePtr();
    RoundPlayRealmColumnInfo columnInfo = (RoundPlayRealmColumnInfo) realm.schema.getColumnInfo(RoundPlayRealm.class);
    long pkColumnIndex = table.getPrimaryKey();
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((RoundPlayRealmRealmProxyInterface) object).realmGet$hardcodedPrimary();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$hardcodedPrimary());
    }
    // A row is created only when no row has this key. Otherwise the found row index is kept and
    // written over.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, ((RoundPlayRealmRealmProxyInterface) object).realmGet$hardcodedPrimary());
    }
    // Cached before the columns are written, in the same order as insert.
    cache.put(object, rowIndex);
    Table.nativeSetLong(tableNativePtr, columnInfo.roundIdIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$roundId(), false);
    String realmGet$playedOn = ((RoundPlayRealmRealmProxyInterface)object).realmGet$playedOn();
    if (realmGet$playedOn != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.playedOnIndex, rowIndex, realmGet$playedOn, false);
    } else {
      // An explicit null is required here because the row may already hold a previous value that
      // must be cleared.
      Table.nativeSetNull(tableNativePtr, columnInfo.playedOnIndex, rowIndex, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.startedIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$started(), false);
    String realmGet$courseName = ((RoundPlayRealmRealmProxyInterface)object).realmGet$courseName();
    if (realmGet$courseName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.courseNameIndex, rowIndex, realmGet$courseName, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.courseNameIndex, rowIndex, false);
    }
    String realmGet$courseAddress = ((RoundPlayRealmRealmProxyInterface)object).realmGet$courseAddress();
    if (realmGet$courseAddress != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.courseAddressIndex, rowIndex, realmGet$courseAddress, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.courseAddressIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.numberOfHolesIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$numberOfHoles(), false);
    String realmGet$tee = ((RoundPlayRealmRealmProxyInterface)object).realmGet$tee();
    if (realmGet$tee != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.teeIndex, rowIndex, realmGet$tee, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.teeIndex, rowIndex, false);
    }
    String realmGet$teeNameDisplay = ((RoundPlayRealmRealmProxyInterface)object).realmGet$teeNameDisplay();
    if (realmGet$teeNameDisplay != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.teeNameDisplayIndex, rowIndex, realmGet$teeNameDisplay, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.teeNameDisplayIndex, rowIndex, false);
    }
    String realmGet$gameType = ((RoundPlayRealmRealmProxyInterface)object).realmGet$gameType();
    if (realmGet$gameType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.gameTypeIndex, rowIndex, realmGet$gameType, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.gameTypeIndex, rowIndex, false);
    }
    String realmGet$gameMode = ((RoundPlayRealmRealmProxyInterface)object).realmGet$gameMode();
    if (realmGet$gameMode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.gameModeIndex, rowIndex, realmGet$gameMode, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.gameModeIndex, rowIndex, false);
    }
    String realmGet$multiPlayerGameType = ((RoundPlayRealmRealmProxyInterface)object).realmGet$multiPlayerGameType();
    if (realmGet$multiPlayerGameType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.multiPlayerGameTypeIndex, rowIndex, realmGet$multiPlayerGameType, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.multiPlayerGameTypeIndex, rowIndex, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.teamModeIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$teamMode(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.dateIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$date(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.totalParIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$totalPar(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.totalYardsIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$totalYards(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$duration(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$status(), false);
    String realmGet$generatedBy = ((RoundPlayRealmRealmProxyInterface)object).realmGet$generatedBy();
    if (realmGet$generatedBy != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.generatedByIndex, rowIndex, realmGet$generatedBy, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.generatedByIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Bulk version of insertOrUpdate. Objects already in the cache are skipped and same-realm
   * managed objects are recorded without writing. Every other object either updates the row with
   * its key or creates one, so duplicate keys in the input end with the last instance's values.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(RoundPlayRealm.class);
    long tableNativePtr = table.getNativePtr();
    RoundPlayRealmColumnInfo columnInfo = (RoundPlayRealmColumnInfo) realm.schema.getColumnInfo(RoundPlayRealm.class);
    long pkColumnIndex = table.getPrimaryKey();
    RoundPlayRealm object = null;
    while (objects.hasNext()) {
      object = (RoundPlayRealm) objects.next();
      // An instance seen earlier in the same operation is not written again, even if its fields
      // changed in between.
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((RoundPlayRealmRealmProxyInterface) object).realmGet$hardcodedPrimary();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$hardcodedPrimary());
        }
        if (rowIndex == Table.NO_MATCH) {
          // Creating the row only on NO_MATCH makes the call idempotent per key: a second object
          // with the same key writes over the first one's row.
          rowIndex = OsObject.createRowWithPrimaryKey(table, ((RoundPlayRealmRealmProxyInterface) object).realmGet$hardcodedPrimary());
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.roundIdIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$roundId(), false);
        String realmGet$playedOn = ((RoundPlayRealmRealmProxyInterface)object).realmGet$playedOn();
        if (realmGet$playedOn != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.playedOnIndex, rowIndex, realmGet$playedOn, false);
        } else {
          // Nulls are written out explicitly here too, matching the single-object insertOrUpdate.
          Table.nativeSetNull(tableNativePtr, columnInfo.playedOnIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.startedIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$started(), false);
        String realmGet$courseName = ((RoundPlayRealmRealmProxyInterface)object).realmGet$courseName();
        if (realmGet$courseName != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.courseNameIndex, rowIndex, realmGet$courseName, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.courseNameIndex, rowIndex, false);
        }
        String realmGet$courseAddress = ((RoundPlayRealmRealmProxyInterface)object).realmGet$courseAddress();
        if (realmGet$courseAddress != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.courseAddressIndex, rowIndex, realmGet$courseAddress, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.courseAddressIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.numberOfHolesIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$numberOfHoles(), false);
        String realmGet$tee = ((RoundPlayRealmRealmProxyInterface)object).realmGet$tee();
        if (realmGet$tee != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.teeIndex, rowIndex, realmGet$tee, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.teeIndex, rowIndex, false);
        }
        String realmGet$teeNameDisplay = ((RoundPlayRealmRealmProxyInterface)object).realmGet$teeNameDisplay();
        if (realmGet$teeNameDisplay != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.teeNameDisplayIndex, rowIndex, realmGet$teeNameDisplay, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.teeNameDisplayIndex, rowIndex, false);
        }
        String realmGet$gameType = ((RoundPlayRealmRealmProxyInterface)object).realmGet$gameType();
        if (realmGet$gameType != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.gameTypeIndex, rowIndex, realmGet$gameType, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.gameTypeIndex, rowIndex, false);
        }
        String realmGet$gameMode = ((RoundPlayRealmRealmProxyInterface)object).realmGet$gameMode();
        if (realmGet$gameMode != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.gameModeIndex, rowIndex, realmGet$gameMode, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.gameModeIndex, rowIndex, false);
        }
        String realmGet$multiPlayerGameType = ((RoundPlayRealmRealmProxyInterface)object).realmGet$multiPlayerGameType();
        if (realmGet$multiPlayerGameType != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.multiPlayerGameTypeIndex, rowIndex, realmGet$multiPlayerGameType, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.multiPlayerGameTypeIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.teamModeIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$teamMode(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.dateIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$date(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.totalParIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$totalPar(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.totalYardsIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$totalYards(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((RoundPlayRealmRealmProxyInterface)object).realmGet$status(), false);
        String realmGet$generatedBy = ((RoundPlayRealmRealmProxyInterface)object).realmGet$generatedBy();
        if (realmGet$generatedBy != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.generatedByIndex, rowIndex, realmGet$generatedBy, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.generatedByIndex, rowIndex, false);
        }
      }
    }
  }

  /**
   * Copies a managed object into a new or cached unmanaged RoundPlayRealm, all 19 fields including
   * the key. Depth matters only for callers walking object graphs, because this model has no
   * links. For example, with maxDepth 0 a call at depth 0 copies and a call at depth 1 returns
   * null. An object first met at depth 2 and then at depth 1 is refilled, and its minDepth becomes
   * 1. A later visit at depth 3 returns the cached copy unchanged.
   */
  public static RoundPlayRealm createDetachedCopy(RoundPlayRealm realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
    // A null input or a depth beyond the limit both yield null instead of a partial copy.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    RoundPlayRealm unmanagedObject;
    if (cachedObject == null) {
      // A brand-new plain model object. Its setters are the model's own, so the key can be set on
      // it freely.
      unmanagedObject = new RoundPlayRealm();
      // Cached before the fields are filled, with the current depth recorded as the smallest depth
      // seen so far.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (RoundPlayRealm) cachedObject.object;
      }
      // Reuses the same unmanaged instance and lowers minDepth, so the fields below are copied
      // into it again.
      unmanagedObject = (RoundPlayRealm) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    ((RoundPlayRealmRealmProxyInterface) unmanagedObject).realmSet$hardcodedPrimary(((RoundPlayRealmRealmProxyInterface) realmObject).realmGet$hardcodedPrimary());
    ((RoundPlayRealmRealmProxyInterface) unmanagedObject).realmSet$roundId(((RoundPlayRealmRealmProxyInterface) realmObject).realmGet$roundId());
    ((RoundPlayRealmRealmProxyInterface) unmanagedObject).realmSet$playedOn(((RoundPlayRealmRealmProxyInterface) realmObject).realmGet$playedOn());
    ((RoundPlayRealmRealmProxyInterface) unmanagedObject).realmSet$started(((RoundPlayRealmRealmProxyInterface) realmObject).realmGet$started());
    ((RoundPlayRealmRealmProxyInterface) unmanagedObject).realmSet$courseName(((RoundPlayRealmRealmProxyInterface) realmObject).realmGet$courseName());
    ((RoundPlayRealmRealmProxyInterface) unmanagedObject).realmSet$courseAddress(((RoundPlayRealmRealmProxyInterface) realmObject).realmGet$courseAddress());
    ((RoundPlayRealmRealmProxyInterface) unmanagedObject).realmSet$numberOfHoles(((RoundPlayRealmRealmProxyInterface) realmObject).realmGet$numberOfHoles());
    ((RoundPlayRealmRealmProxyInterface) unmanagedObject).realmSet$tee(((RoundPlayRealmRealmProxyInterface) realmObject).realmGet$tee());
    ((RoundPlayRealmRealmProxyInterface) unmanagedObject).realmSet$teeNameDisplay(((RoundPlayRealmRealmProxyInterface) realmObject).realmGet$teeNameDisplay());
    ((RoundPlayRealmRealmProxyInterface) unmanagedObject).realmSet$gameType(((RoundPlayRealmRealmProxyInterface) realmObject).realmGet$gameType());
    ((RoundPlayRealmRealmProxyInterface) unmanagedObject).realmSet$gameMode(((RoundPlayRealmRealmProxyInterface) realmObject).realmGet$gameMode());
    ((RoundPlayRealmRealmProxyInterface) unmanagedObject).realmSet$multiPlayerGameType(((RoundPlayRealmRealmProxyInterface) realmObject).realmGet$multiPlayerGameType());
    ((RoundPlayRealmRealmProxyInterface) unmanagedObject).realmSet$teamMode(((RoundPlayRealmRealmProxyInterface) realmObject).realmGet$teamMode());
    ((RoundPlayRealmRealmProxyInterface) unmanagedObject).realmSet$date(((RoundPlayRealmRealmProxyInterface) realmObject).realmGet$date());
    ((RoundPlayRealmRealmProxyInterface) unmanagedObject).realmSet$totalPar(((RoundPlayRealmRealmProxyInterface) realmObject).realmGet$totalPar());
    ((RoundPlayRealmRealmProxyInterface) unmanagedObject).realmSet$totalYards(((RoundPlayRealmRealmProxyInterface) realmObject).realmGet$totalYards());
    ((RoundPlayRealmRealmProxyInterface) unmanagedObject).realmSet$duration(((RoundPlayRealmRealmProxyInterface) realmObject).realmGet$duration());
    ((RoundPlayRealmRealmProxyInterface) unmanagedObject).realmSet$status(((RoundPlayRealmRealmProxyInterface) realmObject).realmGet$status());
    ((RoundPlayRealmRealmProxyInterface) unmanagedObject).realmSet$generatedBy(((RoundPlayRealmRealmProxyInterface) realmObject).realmGet$generatedBy());
    // The copy is detached from the realm; later changes to either object do not affect the other.
    return unmanagedObject;
  }

  /**
   * Overwrites the 18 non-key fields of an already managed object with the values from newObject,
   * through the managed setters, so each write checks realm validity. The key is not copied
   * because realmSet$hardcodedPrimary throws on a managed object. Null strings in newObject clear
   * the stored values.
   */
  static RoundPlayRealm update(Realm realm, RoundPlayRealm realmObject, RoundPlayRealm newObject, Map<RealmModel, RealmObjectProxy> cache) {
    ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$roundId(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$roundId());
    ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$playedOn(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$playedOn());
    ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$started(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$started());
    ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$courseName(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$courseName());
    ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$courseAddress(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$courseAddress());
    ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$numberOfHoles(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$numberOfHoles());
    ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$tee(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$tee());
    ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$teeNameDisplay(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$teeNameDisplay());
    ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$gameType(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$gameType());
    ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$gameMode(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$gameMode());
    ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$multiPlayerGameType(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$multiPlayerGameType());
    ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$teamMode(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$teamMode());
    ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$date(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$date());
    ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$totalPar(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$totalPar());
    ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$totalYards(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$totalYards());
    ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$duration(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$duration());
    ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$status(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$status());
    ((RoundPlayRealmRealmProxyInterface) realmObject).realmSet$generatedBy(((RoundPlayRealmRealmProxyInterface) newObject).realmGet$generatedBy());
    // Returns the same managed instance that was passed in, now holding the new values.
    return realmObject;
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    // Gives library code access to the realm and row behind this proxy. It is null until
    // realm$injectObjectContext has run.
    return proxyState;
  }

  @Override
  public int hashCode() {
    // The hash is derived from where the object is stored, not from field values, so it stays the
    // same while fields change.
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    // Combines realm path, table name and row index with the usual 17/31 scheme, using 0 for a
    // null name. This matches the three things that equals compares.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row index into an int by XOR-ing its high and low halves. For example, row
    // 5 gives 5 ^ 0 = 5, so two proxies on row 5 of the same table and file hash alike.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The exact-class test means a plain unmanaged RoundPlayRealm is never equal to a proxy, even
    // one holding the same values.
    if (o == null || getClass() != o.getClass()) return false;
    RoundPlayRealmRealmProxy aRoundPlayRealm = (RoundPlayRealmRealmProxy)o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aRoundPlayRealm.proxyState.getRealm$realm().getPath();
    // Null-safe path comparison: two null paths count as equal, while a single null does not.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aRoundPlayRealm.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Compared last, after path and table match, because row indices only mean something within
    // one table.
    if (proxyState.getRow$realm().getIndex() != aRoundPlayRealm.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }
}
