/*
 * Turns iGolf JSON responses into a CourseDto, filling the same instance step by step and
 * returning it. parseCourse and parseListSimpleCourses build course shells, keeping only courses
 * whose scorecard and GPS flags are both 1. parseCourseTees must run first, since it creates the
 * tees and their numbered holes that the other steps walk over. parseCourseScorecard adds pars and
 * handicaps, parseCourseGPS adds green points, and parseCourseGPSVector attaches GeoJSON-style
 * polygon features to each hole. Course-wide water and sand polygons are clipped against each
 * hole's perimeter with PolyDefault intersection before being stored.
 */
package com.almelix.myroundpro.android.networking.igolf;

import com.seisw.util.geom.Poly;
import com.seisw.util.geom.PolyDefault;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.courses.Feature;
import com.almelix.myroundpro.android.networking.dto.response.courses.FeatureCollection;
import com.almelix.myroundpro.android.networking.dto.response.courses.FeatureProperty;
import com.almelix.myroundpro.android.networking.dto.response.courses.GeometryShape;
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.networking.dto.response.courses.Tee;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;

public class IGolfDataTransformer {
	/**
	 * Replaces the course's tees, tee names and hole count with values from teesList and
	 * courseNumHoles. Tees keep the array's order, and the first one becomes the default. A
	 * missing key throws JSONException.
	 */
	public static CourseDto parseCourseTees(CourseDto course, JSONObject jDashboardTees) throws JSONException {
		ArrayList<Tee> tees = new ArrayList<>();
		List<String> teeNames = new ArrayList<>();
		
		JSONArray teesList = jDashboardTees.getJSONArray("teesList");
		int numHoles = jDashboardTees.getInt("courseNumHoles");

		for (int i = 0; i < teesList.length(); i++) {
			
			JSONObject _currentJSONTee = teesList.getJSONObject(i);
			
			Tee currentTee = new Tee();
			String teeName = _currentJSONTee.getString("teeName");
			currentTee.setTeeName(teeName);
			currentTee.setTeeNameDisplay(teeName);
			currentTee.setGender(_currentJSONTee.getString("gender"));

			// Only the rating and slope pair for the tee's gender is read, so only that pair has
			// to be present.
			if(currentTee.isMenTee()){
				currentTee.setRating((float)_currentJSONTee.getDouble("ratingMen"));
				currentTee.setSlope((float)_currentJSONTee.getDouble("slopeMen"));
			}else{
				currentTee.setRating((float)_currentJSONTee.getDouble("ratingWomen"));
				currentTee.setSlope((float)_currentJSONTee.getDouble("slopeWomen"));
			}
			currentTee.setNumberOfHoles(numHoles);
			currentTee.setTotalYards(_currentJSONTee.getLong("ydsTotal"));

			
			
			// Every tee starts as non-default, so exactly one tee (the first) is flagged after the
			// loop.
			currentTee.setDefault(false);
			
			JSONArray jSONArrayholes = _currentJSONTee.getJSONArray("ydsHole");
			List <Hole> holes = new ArrayList<>();
			// Holes are numbered from 1, and yards come from ydsHole[j-1]. With numHoles 9,
			// indices 0..8 are read: extra entries are ignored, and a shorter array throws
			// JSONException.
			for (int j = 1; j <= numHoles; j++) {
				Hole hole = new Hole();
				hole.setHoleNumber(j);
				hole.setYards(jSONArrayholes.getLong(j - 1));
				holes.add(hole);
			}
			currentTee.setHoles(holes);
			tees.add(currentTee);
			teeNames.add(teeName);
		}
		
		// An empty teesList leaves the default tee unset but still stores empty tee and name
		// lists.
		if (!tees.isEmpty()) {
			Tee defaultTee = tees.get(0);
			defaultTee.setDefault(true);
			course.setDefaultTee(defaultTee.getTeeName());
		}
		
		course.setTeeNames(teeNames);
		course.setTees(tees);
		course.setNumberOfHoles(numHoles);

		return course;

	}

	/**
	 * Needs the tees from parseCourseTees; with none, the course comes back untouched. Water and
	 * sand shapes are parsed once for the whole course, then clipped per hole in getHoleData.
	 * Vector holes are matched to tee holes by HoleNumber, not by array position.
	 */
	public static CourseDto parseCourseGPSVector(CourseDto course, JSONObject jDashboardGPSVector) throws JSONException {

		if (course.getTees().isEmpty()) {
			return course;
		}

		JSONObject _jDashboardGPSVector = jDashboardGPSVector.getJSONObject("vectorGPSObject");
		// Five lists, one per water key, in this order; a list is empty when its key is absent or
		// its parsing failed.
		ArrayList<ArrayList<PolyDefault>> hazards = new ArrayList<>();
		hazards.add(parseWater(_jDashboardGPSVector, "Water"));
		hazards.add(parseWater(_jDashboardGPSVector, "Ocean"));
		hazards.add(parseWater(_jDashboardGPSVector, "Pond"));
		hazards.add(parseWater(_jDashboardGPSVector, "Lake"));
		hazards.add(parseWater(_jDashboardGPSVector, "Creek"));

		ArrayList<ArrayList<PolyDefault>> bunkers = new ArrayList<>();
		// Sand is read with the same routine as the water keys, through its non-creek branch, so
		// each shape becomes a closed polygon.
		bunkers.add(parseWater(_jDashboardGPSVector, "Sand"));

		JSONObject JSONObjectHoles = _jDashboardGPSVector.getJSONObject("Holes");

		JSONArray JSONObjectHole = JSONObjectHoles.getJSONArray("Hole");

		// Check to see if the number of holes has changed
		try{
			int numHoles = JSONObjectHole.length();
			// The tee hole lists can only shrink here. With 18 tee holes and 9 vector holes, holes
			// 10 to 18 are removed, because parseCourseTees builds holes in number order. With
			// more vector holes than tee holes, nothing is added, and the extra vector holes find
			// no match below.
			if(numHoles != course.getNumberOfHoles()) {
				course.setNumberOfHoles(numHoles);

				// Update the number of holes for each tee
				for (Tee _t: course.getTees()) {
					_t.setNumberOfHoles(numHoles);
					// Drop surplus holes and recompute the tee's total par
					while(_t.getHoles().size() > numHoles){
						_t.getHoles().remove(_t.getHoles().size()-1);
					}
					// Total par is re-summed from the pars the remaining holes hold at this point,
					// so it reflects only scorecard data already applied.
					int totalPar = 0;
					for (Hole _h : _t.getHoles()) {
						totalPar += _h.getPar();
					}
					_t.setTotalPar(totalPar);
				}

			}
		} catch (Exception e){
			// A failure while resizing is printed and swallowed, and the feature parsing below
			// still runs.
			e.printStackTrace();
		}

		for (int j = 0; j < JSONObjectHole.length(); j++) {

			JSONObject currentHole = JSONObjectHole.getJSONObject(j);
			int holeNum = currentHole.getInt("HoleNumber");

			// Each tee gets its own feature collection for the same hole, so the clipping is
			// recomputed once per tee.
			for (Tee _t: course.getTees()) {

				Hole _h = null;
				for (Hole h : _t.getHoles()) {
					if (h.getHoleNumber() == holeNum) {
						_h = h;
						break;
					}
				}

				// If the hole was found, add the GPS information
				if (_h != null) {
					// A tee without this hole number, for example after trimming, is skipped.
					getHoleData(_h, currentHole, hazards, bunkers);
				}

			}

		}

		return course;

	}

	/**
	 * Parses any shape group under waterType into polygons, not only water. Points must be "x y,x
	 * y,..." with one space inside each pair and none after the commas: "1 2, 3 4" splits the
	 * second pair into "", "3", "4", and Double.valueOf("") throws. A missing key gives an empty
	 * list. Any exception prints and returns the polygons collected so far.
	 */
	private static ArrayList<PolyDefault> parseWater(JSONObject _jDashboardGPSVector, String waterType) {

		ArrayList<PolyDefault> result = new ArrayList<>();
		try {

			if (_jDashboardGPSVector.has(waterType)) {

				// Parse the water
				JSONObject water = _jDashboardGPSVector
						.getJSONObject(waterType);
				JSONObject shapes = water.getJSONObject("Shapes");
				JSONArray shape = shapes.getJSONArray("Shape");
				for (int j = 0; j < shape.length(); j++) {

					// Creek shapes are lines with no area, so the code buffers them with JTS into
					// a polygon outline before clipping.
					if ("Creek".equals(waterType)) {
						String shapepoints = shape.getJSONObject(j).getString("Points");
						String[] shapepointsParts = shapepoints.split(",");

						Coordinate[] coords = new Coordinate[shapepointsParts.length];

						for (int cIndex = 0; cIndex < shapepointsParts.length; cIndex++) {
							String[] inner_points = shapepointsParts[cIndex].split(" ");

							coords[cIndex] = new Coordinate(Double.valueOf(inner_points[0]), Double.valueOf(inner_points[1]));
						}

						GeometryFactory geometryFactory = new GeometryFactory();
						LineString lineString = geometryFactory.createLineString(coords);
						// Creek lines are widened into polygons by roughly one metre in degrees
						Geometry bufferedLine = lineString.buffer(8.999280057595392e-06);
						// Every coordinate of the buffered geometry is copied into the PolyDefault
						// in JTS order.
						Coordinate[] cords = bufferedLine.getCoordinates();
						PolyDefault pd = new PolyDefault();
						for (Coordinate cord : cords) {
							pd.add(cord.x, cord.y);
						}

						result.add(pd);
					} else {
						String shapepoints = shape.getJSONObject(j).getString("Points");
						String[] shapepointsParts = shapepoints.split(",");
						PolyDefault pd = new PolyDefault();
						for (String shapepointsPart : shapepointsParts) {
							String[] inner_points = shapepointsPart.split(" ");
							pd.add(Double.valueOf(inner_points[0]), Double.valueOf(inner_points[1]));
						}
						result.add(pd);
					}

				}

			}

		} catch (Exception e) {

			e.printStackTrace();
			return result;

		}

		return result;

	}

	/**
	 * Replaces the hole's features with a new collection. The list is attached before it is
	 * filled, so later additions show up on the hole. Features are appended in this order:
	 * perimeter (position 7), clipped hazards and bunkers (2), teebox (3), fairway (4), the hole's
	 * own bunker and sand shapes (0), then green (1).
	 */
	private static void getHoleData(Hole _h, JSONObject currentHole, ArrayList<ArrayList<PolyDefault>> hazards, ArrayList<ArrayList<PolyDefault>> bunkers)
			throws JSONException {

		FeatureCollection features = new FeatureCollection();
		features.setType("FeatureCollection");

		ArrayList<Feature> featuresList = new ArrayList<>();
		features.setFeatures(featuresList);

		_h.setFeatures(features);

		// Add Boundary
		List<PolyDefault> _polys = createNewFeature(featuresList, currentHole, "Perimeter", "hole-boundary", _h.getHoleNumber(), 7, "Rough");

		// Without a perimeter no clipping is done, and the course-wide water and sand polygons are
		// not added for this hole.
		if (!_polys.isEmpty()) {
			// Intersect lakes
			for (ArrayList<PolyDefault> polyDefaults2 : hazards) {
				for (PolyDefault until : polyDefaults2) {
					for (PolyDefault _p : _polys) {
						// Every course polygon is intersected with every perimeter polygon. For
						// example, 3 ponds and 2 perimeters give 6 intersections, and addWater
						// skips the empty ones.
						Poly until2 = until.intersection(_p);
						addWater(until2, featuresList, _h, "hazard", "Hazard");
					}
				}
			}

			// Intersect sands
			for (ArrayList<PolyDefault> polyDefaults2 : bunkers) {
				for (PolyDefault until : polyDefaults2) {
					for (PolyDefault _p : _polys) {
						Poly until2 = until.intersection(_p);
						addWater(until2, featuresList, _h, "bunker", "Bunker");
					}
				}
			}
		}

		// Add teeboxes
		createNewFeature(featuresList, currentHole, "Teebox", "tee", _h.getHoleNumber(), 3, "Tee");
		// Add fairways
		createNewFeature(featuresList, currentHole, "Fairway", "fairway", _h.getHoleNumber(), 4, "Fairway");
		// Add bunkers
		createNewFeature(featuresList, currentHole, "Bunker", "bunker", _h.getHoleNumber(), 0, "Bunker");
		// Add sand
		createNewFeature(featuresList, currentHole, "Sand", "bunker", _h.getHoleNumber(), 0, "Bunker");
		// Add greens
		createNewFeature(featuresList, currentHole, "Green", "green", _h.getHoleNumber(), 1, "Green");

	}

	/**
	 * Writes the intersection's points, in order, as one ring of a position-2 polygon feature.
	 * When the result is a PolyDefault, the inner polygons after the first are added the same way
	 * through recursion.
	 */
	private static void addWater(Poly until2, List<Feature> featuresList, Hole _h, String type, String label) throws JSONException {
		if (until2 != null && !until2.isEmpty()) {
			List<List<Double>> rings = new ArrayList<>();
			for (int a = 0; a < until2.getNumPoints(); a++) {
				List<Double> coords = new ArrayList<>();
				coords.add(until2.getX(a));
				coords.add(until2.getY(a));
				rings.add(coords);
			}

			createWaterFeature(featuresList, rings, type, _h.getHoleNumber(), 2, label);

			if (until2 instanceof PolyDefault) {
				PolyDefault poly = (PolyDefault) until2;
				int innerPolyCount = poly.getNumInnerPoly();
				for (int p = 1; p < innerPolyCount; p++) {
					Poly newPoly = poly.getInnerPoly(p);
					addWater(newPoly, featuresList, _h, type, label);
				}
			}

		}
	}

	/**
	 * Builds a Feature whose Polygon geometry has a single ring, nested as
	 * coordinates[ring][point][x, y].
	 */
	private static void createWaterFeature(List<Feature> featuresList, List<List<Double>> rings, String type, int holeNumber, int position, String label)
			throws JSONException {

		Feature feature = new Feature();
		feature.setType("Feature");
		FeatureProperty properties = new FeatureProperty();
		properties.setType(type);
		properties.setHoleNumber(holeNumber);
		properties.setKind("polygon");
		properties.setLabel(label);
		properties.setPosition(position);

		feature.setProperties(properties);
		GeometryShape geometry = new GeometryShape();
		geometry.setType("Polygon");
		List<List<List<Double>>> coordinates = new ArrayList<>();
		coordinates.add(rings);
		geometry.setCoordinates(coordinates);
		feature.setGeometry(geometry);
		featuresList.add(feature);
	}

	/**
	 * Turns every shape under jSONName in the hole's JSON into a polygon feature with one ring.
	 * Only the hole-boundary type also returns the shapes as PolyDefaults; for other types the
	 * list stays empty. A missing key adds nothing. An unparsable Points value throws
	 * NumberFormatException, which this method does not catch.
	 */
	private static List<PolyDefault> createNewFeature(List<Feature> featuresList, JSONObject _jDashboardGPSVector, String jSONName, String type, int holeNumber,
	                                                  int position, String label) throws JSONException {

		List<PolyDefault> result = new ArrayList<>();
		if (!_jDashboardGPSVector.has(jSONName)) {
			return result;
		}

		JSONObject shape = _jDashboardGPSVector.getJSONObject(jSONName);
		JSONObject shapes = shape.getJSONObject("Shapes");

		JSONArray shapeArray = shapes.getJSONArray("Shape");
		for (int i = 0; i < shapeArray.length(); i++) {
			Feature feature = new Feature();
			feature.setType("Feature");
			FeatureProperty properties = new FeatureProperty();
			properties.setType(type);
			properties.setHoleNumber(holeNumber);
			properties.setKind("polygon");
			properties.setLabel(label);
			properties.setPosition(position);

			feature.setProperties(properties);
			GeometryShape geometry = new GeometryShape();
			geometry.setType("Polygon");
			List<List<Double>> rings = new ArrayList<>();
			String shapepoints = shapeArray.getJSONObject(i).getString("Points");
			String[] shapepointsParts = shapepoints.split(",");
			for (String shapepointsPart : shapepointsParts) {

				String[] inner_points = shapepointsPart.split(" ");

				List<Double> coords = new ArrayList<>();
				coords.add(Double.valueOf(inner_points[0]));
				coords.add(Double.valueOf(inner_points[1]));
				rings.add(coords);

			}

			if (!rings.isEmpty()) {

				if (type.equals("hole-boundary")) {

					PolyDefault boundary = new PolyDefault();

					for (List<Double> coordinate : rings) {
						boundary.add(coordinate.get(0), coordinate.get(1));
					}

					result.add(boundary);

				}

				List<List<List<Double>>> coordinates = new ArrayList<>();
				coordinates.add(rings);
				geometry.setCoordinates(coordinates);
				feature.setGeometry(geometry);
				featuresList.add(feature);
			}

		}

		return result;

	}

	/**
	 * Indexes GPSList by holeNumber, so with duplicate numbers the last entry wins. Each hole gets
	 * new front, middle and back lists in [lat, lon] order. Holes with no entry keep their earlier
	 * green points, and a missing coordinate key throws JSONException.
	 */
	public static CourseDto parseCourseGPS(CourseDto course, JSONObject jDashboardGPS) throws Exception {

    	JSONArray jGPSList = jDashboardGPS.getJSONArray("GPSList");

  		Map<Integer, JSONObject> jholes = new HashMap<>();
	    for (int i = 0; i < jGPSList.length(); i++) {
		    JSONObject jGPS = jGPSList.getJSONObject(i);
		    jholes.put(jGPS.getInt("holeNumber"), jGPS);
	    }

	    for (Tee tee : course.getTees()) {
	    	for (Hole hole : tee.getHoles()) {
			    JSONObject jholeGPS = jholes.get(hole.getHoleNumber());

			    if (jholeGPS == null) continue;

			    // Set coordinates for each green location
			    List<Double> front = new ArrayList<>();
			    front.add(jholeGPS.getDouble("frontLat"));
			    front.add(jholeGPS.getDouble("frontLon"));
			    hole.setGreenFront(front);

				List<Double> center = new ArrayList<>();
				center.add(jholeGPS.getDouble("centerLat"));
				center.add(jholeGPS.getDouble("centerLon"));
				hole.setGreenMiddle(center);

				List<Double> back = new ArrayList<>();
				back.add(jholeGPS.getDouble("backLat"));
				back.add(jholeGPS.getDouble("backLon"));
				hole.setGreenBack(back);
		    }
	    }

		return course;
    }

	/**
	 * Uses only the first entry of the men's or women's scorecard list, chosen by the tee's
	 * gender. Both lists must exist, or getJSONArray throws. Par and handicap are read at index
	 * holeNumber-1, so hole 10 reads index 9. Total par is the sum over the tee's holes: pars 4, 3
	 * and 5 give 12.
	 */
	public static CourseDto parseCourseScorecard(CourseDto course, JSONObject jScorecard) throws Exception {

    	JSONArray jMenScorecardList = jScorecard.getJSONArray("menScorecardList");
  		JSONArray jWmnScorecardList = jScorecard.getJSONArray("wmnScorecardList");

		for (Tee tee : course.getTees()) {

			// Select men's or women's scorecard
			JSONArray jparHoles;
			JSONArray jhcpHoles;
			if (tee.isMenTee()) {
				jparHoles = jMenScorecardList.getJSONObject(0).getJSONArray("parHole");
				jhcpHoles = jMenScorecardList.getJSONObject(0).getJSONArray("hcpHole");
			} else {
				jparHoles = jWmnScorecardList.getJSONObject(0).getJSONArray("parHole");
				jhcpHoles = jWmnScorecardList.getJSONObject(0).getJSONArray("hcpHole");
			}

			// Add pars and handicaps to each hole
			int totalPar = 0;

			for (Hole hole : tee.getHoles()) {
				hole.setPar(jparHoles.getInt(hole.getHoleNumber() - 1));
				hole.setHandicap(jhcpHoles.getInt(hole.getHoleNumber() - 1));
				totalPar += hole.getPar();
			}

			tee.setTotalPar(totalPar);
		}

		return course;
	}

	/**
	 * Returns a bare CourseDto, without a generated ID, when either availability flag is not 1. It
	 * does the same when a flag is missing, because the JSONException is caught. The optString and
	 * optDouble calls give "" or NaN for missing keys instead of throwing.
	 */
	public static CourseDto parseCourse(JSONObject jCourse) {
		CourseDto course = new CourseDto();
		try {
			if(jCourse.getInt("scorecardAvailable") != 1 || jCourse.getInt("gpsAvailable") != 1){
				return course;
			}
			course.generateUniqueID();
			course.setiGolfID(jCourse.optString("id_course"));
			course.setAddress(jCourse.optString("address1"));
			course.setLongitude((float)jCourse.optDouble("longitude"));
			course.setLatitude((float)jCourse.optDouble("latitude"));
			course.setName(jCourse.optString("courseName"));
			// Only this single-course parse records courseModified; the list parser leaves it
			// unset.
			course.setCourseModified(jCourse.optString("courseModified"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return course;
	}

	/**
	 * Builds one course shell per entry that has both flags equal to 1, and skips the rest. A
	 * missing flag throws JSONException out of this method instead of skipping the entry. List
	 * order is kept.
	 */
	public static List<CourseDto> parseListSimpleCourses(JSONObject jSimpleCourses) throws Exception {
		ArrayList<CourseDto> courses = new ArrayList<>();

		JSONArray jSimpleCoursesList = jSimpleCourses.optJSONArray("courseList");
		for (int i = 0; i < jSimpleCoursesList.length(); i++) {
			JSONObject jSimpleCourse = jSimpleCoursesList.getJSONObject(i);
			// Only courses with both scorecard and GPS data
			if(jSimpleCourse.getInt("scorecardAvailable") != 1 ||
					jSimpleCourse.getInt("gpsAvailable") != 1){
				continue;
			}

			CourseDto course = new CourseDto();
			course.generateUniqueID();
			course.setiGolfID(jSimpleCourse.optString("id_course"));
			course.setAddress(jSimpleCourse.optString("address1"));
			course.setLongitude((float)jSimpleCourse.optDouble("longitude"));
			course.setLatitude((float)jSimpleCourse.optDouble("latitude"));
			course.setName(jSimpleCourse.optString("courseName"));

			courses.add(course);
		}
		return courses;
	}

}
